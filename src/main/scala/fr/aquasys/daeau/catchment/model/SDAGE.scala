/*
 * SDAGE row with its year span and active flag, plus an explicit JSON writer.
 */
package fr.aquasys.daeau.catchment.model

import play.api.libs.json.{Json, OWrites}

case class SDAGE(id: Int, name: String, startYear: Int, endYear: Int, active: Boolean)

object SDAGE {
  val writes: OWrites[SDAGE] = Json.writes[SDAGE]
}
