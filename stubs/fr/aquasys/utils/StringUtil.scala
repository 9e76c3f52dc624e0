// Stand-in for the maker's utility library.
package fr.aquasys.utils

import play.api.libs.json.{JsValue, Json}

object StringUtil {
  def stringify(value: JsValue): String = Json.stringify(value)
}
