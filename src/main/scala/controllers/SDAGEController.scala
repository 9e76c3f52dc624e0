/*
 * Loads the last active SDAGE records from the DAO and returns them as a JSON string.
 */
package controllers

import fr.aquasys.daeau.catchment.model.SDAGE
import javax.inject.Inject

import fr.aquasys.daeau.catchment.itf.SDAGEDao
import fr.aquasys.rabbitmq.util.LogUtil
import play.api.libs.json.{JsValue, Json}

class SDAGEController @Inject() (implicit logUtil: LogUtil, sdageDao: SDAGEDao) {

  /**
   * The incoming message is never read, so every call returns the same query result.
   */
  def getAllLastActive( message: JsValue ): String = {
    implicit val sdageWrites = SDAGE.writes
    Json.toJson(sdageDao.getAllLastActive).toString()
  }
}
