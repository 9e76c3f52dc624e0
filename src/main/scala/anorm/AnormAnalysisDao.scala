/*
 * Reads analysis rows through Anorm, turning each row into an Analysis by column name with one
 * parser shared by both queries. Each call borrows a connection from the injected Play Database
 * for just that query.
 */
package anorm

import javax.inject.Inject

import fr.aquasys.daeau.quality.itf.AnalysisDao
import fr.aquasys.daeau.quality.model.Analysis
import play.api.db.Database

// An empty array matches no code or parameter and excludes no producer.
class AnormAnalysisDao @Inject() (implicit database: Database) extends AnalysisDao {
  private val parser = Macro.namedParser[Analysis]

  override def getByCode(code: String, parameters: Seq[String]): Seq[Analysis] = database.withConnection { implicit c =>
    SQL"""
      select * from analyses
      where code=$code and parameter=any(${parameters.toArray[String]})
      order by date
    """.as(parser.*)
  }

  override def getCatchmentAnalysisLight(codes: Seq[String], pesticides: Seq[String], startDate: Option[String],
      endDate: Option[String], excludeProducer: Seq[Double]): Seq[Analysis] = database.withConnection { implicit c =>
    // Year strings bound the period: startDate "2015" keeps dates from 2015-01-01, endDate "2021"
    // keeps those before 2021-01-01, and None drops that bound. A string that is not an integer
    // makes the database cast fail.
    SQL"""
      select * from analyses
      where code=any(${codes.toArray[String]}) and parameter=any(${pesticides.toArray[String]})
      and ($startDate::int is null or date >= make_date($startDate::int, 1, 1))
      and ($endDate::int is null or date < make_date($endDate::int, 1, 1))
      and producer<>all(${excludeProducer.map(Double.box).toArray[java.lang.Double]})
      order by code, date
    """.as(parser.*)
  }
}
