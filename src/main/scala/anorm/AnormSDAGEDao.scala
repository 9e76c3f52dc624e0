/*
 * For each name, returns the active SDAGE row with the latest startYear: distinct on keeps the
 * first row per name in name, startYear desc order.
 */
package anorm

import javax.inject.Inject

import fr.aquasys.daeau.catchment.itf.SDAGEDao
import fr.aquasys.daeau.catchment.model.SDAGE
import play.api.db.Database

class AnormSDAGEDao @Inject() (implicit database: Database) extends SDAGEDao {
  override def getAllLastActive: Seq[SDAGE] = database.withConnection { implicit c =>
    SQL"""
      select distinct on (name) *
      from sdage
      where active
      order by name, startYear desc
    """.as(Macro.namedParser[SDAGE].*)
  }
}
