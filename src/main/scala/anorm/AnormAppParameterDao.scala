/*
 * Reads application settings stored as rows of the parametres table, opening a new database
 * connection for each call. get returns one raw value by key, and the other two methods read fixed
 * keys and split their stored value on commas.
 */
package anorm

import javax.inject.Inject

import itf.AppParameterDao
import play.api.db.Database

class AnormAppParameterDao@Inject() (implicit database: Database) extends AppParameterDao {
  override def get(key: String): Option[String] = {
    database.withConnection { implicit c =>
      // singleOpt yields None when no row matches the key, and anorm raises an error if more than
      // one row does.
      SQL"""
                select valeur
                from parametres
                where identifiant=$key
            """.as(SqlParser.scalar[String].singleOpt)
    }
  }

  override def getPesticides(): Seq[String] = {
    database.withConnection { implicit c =>
        val pesticides = SQL"""
                select valeur
                from parametres
                where identifiant='CATCHMENT_PESTICIDES'
            """.as(SqlParser.scalar[String].singleOpt).getOrElse("")
      // A missing row has become "" here, so it returns an empty Seq rather than splitting "",
      // which would give one empty element.
      if(pesticides.nonEmpty)
          pesticides.split(",")
      else Seq()
    }
  }

  override def getExcludeProducer(): Seq[Double] = {
    database.withConnection { implicit c =>
      val producers = SQL"""
                select valeur
                from parametres
                where identifiant='CATCHMENT_PRODUCERS_EXCLUDED'
            """.as(SqlParser.scalar[String].singleOpt).getOrElse("")
      if(producers.nonEmpty)
          producers.split(",").map(_.toDouble)
      else Seq()
    }
  }
}
