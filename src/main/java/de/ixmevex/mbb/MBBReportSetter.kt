/*
 * Fixes LoadableSetter's error type to MBBException for a given report type and adds nothing else.
 */
package de.ixmevex.mbb

import de.ixmevex.jsonutility.JSONSerializable
import de.ixmevex.loadablekit.LoadableSetter
import de.ixmevex.mbb.exceptions.MBBException

class MBBReportSetter<ReportType: JSONSerializable> : LoadableSetter<ReportType, MBBException>()
