/*
 * Declares the report type whose loadable result is required, fixing the generic LoadableJSON to
 * MBBException as its error type.
 */
package de.ixmevex.mbb

import de.ixmevex.asynckit.CompletionHandler
import de.ixmevex.jsonloadablekit.JSONLoadableResult
import de.ixmevex.jsonloadablekit.LoadableJSON
import de.ixmevex.jsonutility.JSONSerializable
import de.ixmevex.loadablekit.LoadableSetter
import de.ixmevex.loadablekit.LoadingHandler
import de.ixmevex.mbb.exceptions.MBBException

/**
 * Counterpart of MBBOptionalReport; all four arguments pass straight to LoadableJSON, and
 * valueSetter may be omitted.
 */
class MBBReport<ReportType: JSONSerializable>(
        loadableResult: JSONLoadableResult<ReportType>?,
        completionHandler: CompletionHandler,
        valueSetter: LoadableSetter<ReportType, MBBException>? = null,
        loadingHandler: LoadingHandler<ReportType, MBBException>)
    : LoadableJSON<ReportType, MBBException>(loadableResult, completionHandler, valueSetter, loadingHandler)
