/*
 * Reads the latest active SDAGE per name; defaults to the Anorm class.
 */
package fr.aquasys.daeau.catchment.itf

import com.google.inject.ImplementedBy
import fr.aquasys.daeau.catchment.model.SDAGE

@ImplementedBy(classOf[anorm.AnormSDAGEDao])
trait SDAGEDao {
  def getAllLastActive: Seq[SDAGE]
}
