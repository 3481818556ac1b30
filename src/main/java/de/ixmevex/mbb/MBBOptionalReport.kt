/*
 * Declares the report type for vehicle services whose result may be absent, fixing the generic
 * optional JSON loadable to MBBException as its error type.
 */
package de.ixmevex.mbb

import de.ixmevex.asynckit.CompletionHandler
import de.ixmevex.jsonloadablekit.JSONOptionalLoadableResult
import de.ixmevex.jsonloadablekit.OptionalLoadableJSON
import de.ixmevex.jsonutility.JSONSerializable
import de.ixmevex.loadablekit.LoadableSetter
import de.ixmevex.loadablekit.LoadingHandler
import de.ixmevex.mbb.exceptions.MBBException

/**
 * Adds no members; every constructor argument goes unchanged to OptionalLoadableJSON, and
 * valueSetter defaults to null.
 */
class MBBOptionalReport<ReportType: JSONSerializable>(
        loadableResult: JSONOptionalLoadableResult<ReportType>?,
        completionHandler: CompletionHandler,
        valueSetter: LoadableSetter<ReportType, MBBException>? = null,
        loadingHandler: LoadingHandler<ReportType, MBBException>)
    : OptionalLoadableJSON<ReportType, MBBException>(loadableResult, completionHandler, valueSetter, loadingHandler)
