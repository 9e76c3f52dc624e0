/*
 * Serves catchment points over RPC: getAll ignores the message and returns every point from the
 * DAO as a JSON string.
 */
package controllers

import javax.inject.Inject

import fr.aquasys.daeau.catchment.itf.CatchmentPointDao
import fr.aquasys.daeau.catchment.model.CatchmentPoint
import fr.aquasys.rabbitmq.util.LogUtil
import play.api.libs.json.{JsValue, Json}

class CatchmentPointController @Inject()(implicit logUtil: LogUtil, catchmentPointDao: CatchmentPointDao) {

  def getAll(message : JsValue) = Json.toJson(catchmentPointDao.getAll).toString
}
