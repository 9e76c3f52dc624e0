/*
 * Catchment as sent in JSON; points is None unless read with its links, and is then left out.
 */
package fr.aquasys.daeau.catchment.domain

import play.api.libs.json.{Json, OWrites}

case class CatchmentOutput(id: Int, code: String, name: String, points: Option[Seq[String]] = None)

object CatchmentOutput {
  implicit val writes: OWrites[CatchmentOutput] = Json.writes[CatchmentOutput]
}
