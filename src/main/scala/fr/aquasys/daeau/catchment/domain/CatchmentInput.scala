/*
 * Parses catchment JSON: catchmentRead needs code, name and points, and idAndCatchmentRead also
 * needs an integer id in the same object.
 */
package fr.aquasys.daeau.catchment.domain

import play.api.libs.functional.syntax._
import play.api.libs.json.{JsPath, Json, Reads}

case class CatchmentInput(code: String, name: String, points: Seq[String])

object CatchmentInput {
  val idRead: Reads[Int] = (JsPath \ "id").read[Int]
  val catchmentRead: Reads[CatchmentInput] = Json.reads[CatchmentInput]
  val idAndCatchmentRead: Reads[(Int, CatchmentInput)] = (idRead and catchmentRead).tupled
}
