/*
 * One point code linked to a catchment id, with a JSON writer.
 */
package fr.aquasys.daeau.catchment.model

import play.api.libs.json.{Json, OWrites}

case class CatchmentPoint(catchmentId: Int, code: String)

object CatchmentPoint {
  implicit val writes: OWrites[CatchmentPoint] = Json.writes[CatchmentPoint]
}
