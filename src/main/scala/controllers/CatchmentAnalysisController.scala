/*
 * Answers JSON request messages with analysis results as JSON strings. get expects a "code" field
 * and getAll a "codes" array. Either method first validates the message; if that fails it logs the
 * error and returns the string {"error":500} instead of throwing. Otherwise it reads filter
 * settings through AppParameterDao and passes them to AnalysisDao.
 */
package controllers

import javax.inject.Inject

import fr.aquasys.daeau.quality.itf.AnalysisDao
import fr.aquasys.daeau.quality.model.Analysis
import fr.aquasys.rabbitmq.util.LogUtil
import fr.aquasys.utils.StringUtil
import itf.AppParameterDao
import play.api.libs.json._

class CatchmentAnalysisController @Inject() (implicit logUtil: LogUtil, analysisDao: AnalysisDao, appParameterDao: AppParameterDao) {
  val codeRead: Reads[String] = (JsPath \ "code").read[String]
  val codesRead: Reads[Seq[String]] = (JsPath \ "codes").read[Seq[String]]

  def get(message: JsValue): String = {
    message.validate(codeRead).fold(
      error => {
        logUtil.error("Error validate Json to get analysis for catchment :\n" + JsError.toJson(error).toString())
        Json.obj("error" -> 500).toString
      },
      code => {
        val pesticides = appParameterDao.getPesticides()
        // "1340" is always added, so the query still has one parameter when no pesticide list is
        // configured.
        val parameters = pesticides ++ Seq("1340")

        Json.toJson(analysisDao.getByCode(code, parameters)).toString()
      }
    )
  }

  def getAll(message: JsValue): String = {
    message.validate(codesRead).fold(
      error => {
        logUtil.error("Error validate Json to get analysis for catchment :\n" + JsError.toJson(error).toString())
        Json.obj("error" -> 500).toString
      },
      codes => {
        val pesticides = appParameterDao.getPesticides()
        val excludeProducer = appParameterDao.getExcludeProducer()
        val startDate = appParameterDao.get("CATCHMENT_START_PERIOD")
        // The stored end value must be an integer string, or toInt throws; for example, "2020" is
        // passed on as "2021".
        val endDate = appParameterDao.get("CATCHMENT_END_PERIOD").map(d => (d.toInt + 1).toString)
        val analysis = analysisDao.getCatchmentAnalysisLight(codes, pesticides, startDate, endDate, excludeProducer)
        "[" + analysis.map(m => StringUtil.stringify(m.toLight)).mkString(",") +"]"
      }
    )
  }
}
