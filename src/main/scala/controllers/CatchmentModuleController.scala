/*
 * Declares the catchment RPC endpoint. initRPC returns the catchment RPC queue name, the shared
 * RPC exchange, and one triple per operation pairing a handler method with its routing key. The
 * third element is the class of the JSON reader that handler validates with, or None for handlers
 * that ignore the message body. The four injected controllers supply the handlers, so adding an
 * operation needs both a JsValue => String controller method and a triple here.
 */
package controllers

import javax.inject.{Inject, Singleton}

import fr.aquasys.daeau.catchment.domain.CatchmentInput
import fr.aquasys.rabbitmq.api.{RPC, RoutingStore}
import fr.aquasys.rabbitmq.api.constant.CatchmentRouting
import play.api.libs.json.JsValue

@Singleton
class CatchmentModuleController @Inject()(implicit catchmentController: CatchmentController,
                                          catchmentPointController: CatchmentPointController,
                                          catchmentAnalysisController: CatchmentAnalysisController,
                                          sdageController: SDAGEController) extends RPC {
  /**
   * Each controller method is eta-expanded to a JsValue => String function when placed in the Seq.
   */
  override def initRPC(): (String, String, Seq[(JsValue => String, String, Option[Class[_]])]) = {
    (CatchmentRouting.CATCHMENT_RPC, RoutingStore.RPC_EXCHANGE, Seq((catchmentController.getAll, CatchmentRouting.CATCHMENT_ALL_READ, None),
      (catchmentController.get, CatchmentRouting.CATCHMENT_READ, Some(CatchmentInput.idRead.getClass)),
      (catchmentController.insert, CatchmentRouting.CATCHMENT_INSERT, Some(CatchmentInput.catchmentRead.getClass)),
      (catchmentController.update, CatchmentRouting.CATCHMENT_UPDATE, Some(CatchmentInput.idAndCatchmentRead.getClass)),
      (catchmentController.delete, CatchmentRouting.CATCHMENT_DELETE, Some(CatchmentInput.idRead.getClass)),
      (catchmentPointController.getAll, CatchmentRouting.CATCHMENT_POINT_ALL_READ, None),
      (catchmentAnalysisController.get, CatchmentRouting.CATCHMENT_ANALYSIS_READ, Some(catchmentAnalysisController.codeRead.getClass)),
      (catchmentAnalysisController.getAll, CatchmentRouting.CATCHMENT_ANALYSIS_ALL_READ, Some(catchmentAnalysisController.codesRead.getClass)),
      (sdageController.getAllLastActive, CatchmentRouting.CATCHMENT_SDAGE_ACTIVE_ALL_READ, None)))
  }
}
