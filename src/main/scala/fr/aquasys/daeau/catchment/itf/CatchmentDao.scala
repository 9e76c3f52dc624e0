/*
 * Catchment storage contract, bound by Guice to the Anorm class unless bound otherwise. insert
 * returns the new id with the rows written.
 */
package fr.aquasys.daeau.catchment.itf

import com.google.inject.ImplementedBy
import fr.aquasys.daeau.catchment.domain.{CatchmentInput, CatchmentOutput}

@ImplementedBy(classOf[anorm.AnormCatchmentDao])
trait CatchmentDao {
  def getAll: Seq[CatchmentOutput]

  def getWithLink(id: Int): Option[CatchmentOutput]

  def insert(catchment: CatchmentInput): (Int, Int)

  def update(id: Int, catchment: CatchmentInput): Int

  def delete(id: Int): Int
}
