/*
 * Lists every catchment-point link, sorted by catchment id and then code, mapping columns by name
 * into CatchmentPoint.
 */
package anorm

import javax.inject.Inject

import fr.aquasys.daeau.catchment.itf.CatchmentPointDao
import fr.aquasys.daeau.catchment.model.CatchmentPoint
import play.api.db.Database

class AnormCatchmentPointDao @Inject() (implicit database: Database) extends CatchmentPointDao {
  override def getAll: Seq[CatchmentPoint] = database.withConnection { implicit c =>
    SQL"select catchmentId, code from catchment_points order by catchmentId, code".as(Macro.namedParser[CatchmentPoint].*)
  }
}
