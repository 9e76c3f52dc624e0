/*
 * Stores catchments and their point codes in two tables through Anorm. Reads map id, code and name
 * into CatchmentOutput, and only getWithLink fills points, with a second query. Insert and update
 * each run in one transaction, so a catchment and its points change together. insertPoints takes
 * the caller's connection so that it joins that transaction.
 */
package anorm

import java.sql.Connection
import javax.inject.Inject

import anorm.SqlParser._
import fr.aquasys.daeau.catchment.domain.{CatchmentInput, CatchmentOutput}
import fr.aquasys.daeau.catchment.itf.CatchmentDao
import play.api.db.Database

class AnormCatchmentDao @Inject() (implicit database: Database) extends CatchmentDao {
  private val parser = (int("id") ~ str("code") ~ str("name")).map { case id ~ code ~ name => CatchmentOutput(id, code, name) }

  override def getAll: Seq[CatchmentOutput] = database.withConnection { implicit c =>
    SQL"select * from catchments order by id".as(parser.*)
  }

  override def getWithLink(id: Int): Option[CatchmentOutput] = database.withConnection { implicit c =>
    // Points are read only when the catchment row exists, and come sorted by code, so points
    // inserted as P2, P1 read back as P1, P2.
    SQL"select * from catchments where id=$id".as(parser.singleOpt).map(_.copy(points =
      Some(SQL"select code from catchment_points where catchmentId=$id order by code".as(scalar[String].*))))
  }

  override def insert(catchment: CatchmentInput): (Int, Int) = database.withTransaction { implicit c =>
    // The generated id is read from the returned keys; single fails if no key comes back.
    val id = SQL"insert into catchments(code, name) values (${catchment.code}, ${catchment.name})"
      .executeInsert(int("id").single)
    (id, 1 + insertPoints(id, catchment.points))
  }

  override def update(id: Int, catchment: CatchmentInput): Int = database.withTransaction { implicit c =>
    val updated = SQL"update catchments set code=${catchment.code}, name=${catchment.name} where id=$id".executeUpdate()
    // Points are replaced only when the catchment exists; otherwise the result is 0 and no point
    // is touched. Inserted points do not add to the result.
    if (updated > 0) {
      SQL"delete from catchment_points where catchmentId=$id".executeUpdate()
      insertPoints(id, catchment.points)
    }
    updated
  }

  override def delete(id: Int): Int = database.withConnection { implicit c =>
    SQL"delete from catchments where id=$id".executeUpdate()
  }

  private def insertPoints(id: Int, points: Seq[String])(implicit c: Connection): Int =
    // Each insert contributes its own affected-row count; an empty list inserts nothing and gives
    // 0.
    points.map(code => SQL"insert into catchment_points(catchmentId, code) values ($id, $code)".executeUpdate()).sum
}
