/*
 * One analysis result. writes gives all six fields, while toLight keeps only code, date, parameter
 * and result, leaving out unit and producer.
 */
package fr.aquasys.daeau.quality.model

import java.time.LocalDate

import play.api.libs.json.{JsObject, Json, OWrites}

case class Analysis(code: String, date: LocalDate, parameter: String, result: Double, unit: String, producer: Int) {
  def toLight: JsObject = Json.obj("code" -> code, "date" -> date, "parameter" -> parameter, "result" -> result)
}

object Analysis {
  implicit val writes: OWrites[Analysis] = Json.writes[Analysis]
}
