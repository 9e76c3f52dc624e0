/*
 * Lists catchment-point links; Guice uses the Anorm class unless bound otherwise.
 */
package fr.aquasys.daeau.catchment.itf

import com.google.inject.ImplementedBy
import fr.aquasys.daeau.catchment.model.CatchmentPoint

@ImplementedBy(classOf[anorm.AnormCatchmentPointDao])
trait CatchmentPointDao {
  def getAll: Seq[CatchmentPoint]
}
