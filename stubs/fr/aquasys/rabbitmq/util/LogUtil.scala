// Stand-in for the maker's messaging library.
package fr.aquasys.rabbitmq.util

import play.api.Logger

class LogUtil {
  def error(message: String): Unit = Logger("application").error(message)
}
