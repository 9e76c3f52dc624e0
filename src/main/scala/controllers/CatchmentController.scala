/*
 * Turns incoming JSON messages into catchment DAO calls and returns each answer as a JSON string.
 * Every handler except getAll first validates the message with a CatchmentInput reader. On success
 * it calls CatchmentDao and wraps the result under a key naming the operation; on failure it logs
 * the JsError details and replies {"error":500} instead of throwing.
 */
package controllers

import javax.inject.Inject

import fr.aquasys.daeau.catchment.domain.{CatchmentInput, CatchmentOutput}
import fr.aquasys.daeau.catchment.itf.CatchmentDao
import fr.aquasys.rabbitmq.util.LogUtil
import play.api.libs.json.{JsError, JsValue, Json}

class CatchmentController @Inject()(implicit logUtil: LogUtil,
                                    catchmentDao: CatchmentDao) {

  /**
   * The message is never read; the reply is the whole DAO list serialized.
   */
  def getAll(message : JsValue) = Json.toJson(catchmentDao.getAll).toString

  def get(message : JsValue): String = {
    message.validate(CatchmentInput.idRead).fold(
      valid = { id =>
        Json.toJson(catchmentDao.getWithLink(id)).toString
      },
      invalid = { error =>
        logUtil.error(s"Error validate Json to get catchment :\n${JsError.toJson(error).toString()}")
        Json.obj("error" -> 500).toString
      }
    )
  }

  def insert(message : JsValue): String = {
    message.validate(CatchmentInput.catchmentRead).fold(
      valid = { catchment =>
        // The DAO returns a pair of the new id and a result value, and the reply carries both
        // under "insert" and "id".
        val (id, res) = catchmentDao.insert(catchment)
        Json.obj("insert" -> res, "id" -> id).toString
      },
      invalid = { error =>
        logUtil.error(s"Error validate Json to insert catchment :\n${JsError.toJson(error).toString()}")
        Json.obj("error" -> 500).toString
      }
    )
  }

  def update(message : JsValue): String = {
    message.validate(CatchmentInput.idAndCatchmentRead).fold(
      valid = {
        // The reader yields an (id, catchment) pair, destructured here so update gets both.
        case (id, catchment) =>
          Json.obj("update" -> catchmentDao.update(id, catchment)).toString
      },
      invalid = { error =>
        logUtil.error(s"Error validate Json to update catchment :\n${JsError.toJson(error).toString()}")
        Json.obj("error" -> 500).toString
      }
    )
  }

  def delete(message : JsValue): String = {
    message.validate(CatchmentInput.idRead).fold(
      valid = { id =>
        Json.obj("delete" -> catchmentDao.delete(id)).toString
      },
      invalid = { error =>
        logUtil.error(s"Error validate Json to delete catchment :\n${JsError.toJson(error).toString()}")
        Json.obj("error" -> 500).toString
      }
    )
  }
}
