/*
 * End-to-end tests that build the Play application, send JSON requests over RabbitMQ RPC and
 * compare the text replies. The companion object holds the app and one channel, both built lazily
 * on first use and shared by all tests. Before each test the tables are emptied, and the tests
 * seed rows with direct SQL or through the insert route.
 */
package controllers

import anorm._
import com.rabbitmq.client.{ConnectionFactory, RpcClient, RpcClientParams}
import fr.aquasys.rabbitmq.api.RoutingStore
import fr.aquasys.rabbitmq.api.constant.CatchmentRouting._
import org.junit.Assert.assertEquals
import org.junit.{Before, Test}
import play.api.db.Database
import play.api.inject.guice.GuiceApplicationBuilder
import play.api.libs.json.Json

object CatchmentModuleControllerTest {
  // Built as the start builds it: application.conf, controllers.Module, the Anorm DAOs.
  lazy val app = new GuiceApplicationBuilder().build()
  lazy val channel = {
    val factory = new ConnectionFactory
    factory.setHost(app.configuration.get[String]("rabbitmq.host"))
    factory.setPort(app.configuration.get[Int]("rabbitmq.port"))
    factory.newConnection().createChannel()
  }

  def call(key: String, payload: String): String = {
    // Each call opens a fresh RpcClient on the shared channel and waits up to 10000 ms for a
    // reply. Closing it in finally frees the client even when the call times out or fails.
    val client = new RpcClient(new RpcClientParams().channel(channel).exchange(RoutingStore.RPC_EXCHANGE).routingKey(key).timeout(10000))
    try client.stringCall(payload) finally client.close()
  }

  def sql(query: SimpleSql[Row]): Unit = app.injector.instanceOf[Database].withConnection(implicit c => query.execute())
}

class CatchmentModuleControllerTest {
  import CatchmentModuleControllerTest._

  /**
   * restart identity resets the serial ids, which the assertions on ids 1 and 2 rely on.
   */
  @Before def clean(): Unit = sql(SQL"truncate catchments, catchment_points, sdage, analyses, parametres restart identity")

  private def insert(points: String*) = call(CATCHMENT_INSERT, Json.obj("code" -> "C", "name" -> "N", "points" -> points).toString)

  private def analysis(code: String, date: String, parameter: String = "1200", producer: Int = 1): Unit =
    // Fills all six columns by position, with result 1.5 and unit mg/L fixed; the date string is
    // cast in SQL.
    sql(SQL"insert into analyses values ($code, $date::date, $parameter, 1.5, ${"mg/L"}, $producer)")

  private def setting(key: String, value: String): Unit = sql(SQL"insert into parametres values ($key, $value)")

  /**
   * \\ collects every date field at any depth in reply order, so the assertions also check the
   * query's ordering.
   */
  private def dates(reply: String) = (Json.parse(reply) \\ "date").map(_.as[String])

  @Test def listsCatchments(): Unit = {
    insert("P1")
    assertEquals("""[{"id":1,"code":"C","name":"N"}]""", call(CATCHMENT_ALL_READ, "{}"))
  }

  @Test def insertsAndReadsCatchmentWithPoints(): Unit = {
    // insert 3 counts the catchment plus two points. The read then lists the points sorted by
    // code, and an unknown id replies null.
    assertEquals("""{"insert":3,"id":1}""", insert("P2", "P1"))
    assertEquals("""{"id":1,"code":"C","name":"N","points":["P1","P2"]}""", call(CATCHMENT_READ, """{"id":1}"""))
    assertEquals("null", call(CATCHMENT_READ, """{"id":2}"""))
  }

  @Test def updatesNameAndPoints(): Unit = {
    insert("P1")
    val updated = """{"id":1,"code":"C","name":"M","points":["P3"]}"""
    assertEquals("""{"update":1}""", call(CATCHMENT_UPDATE, updated))
    assertEquals(updated, call(CATCHMENT_READ, """{"id":1}"""))
  }

  @Test def deletesCatchmentWithItsPoints(): Unit = {
    insert("P1")
    assertEquals("""{"delete":1}""", call(CATCHMENT_DELETE, """{"id":1}"""))
    assertEquals("[]", call(CATCHMENT_POINT_ALL_READ, "{}"))
  }

  @Test def listsAllPoints(): Unit = {
    insert("P1")
    assertEquals("""[{"catchmentId":1,"code":"P1"}]""", call(CATCHMENT_POINT_ALL_READ, "{}"))
  }

  @Test def listsLastActiveSdageOfEachName(): Unit = {
    Seq(("A", 2010, true), ("A", 2016, true), ("A", 2022, false), ("B", 2016, false)).foreach { case (name, year, active) =>
      sql(SQL"insert into sdage values (default, $name, $year, $year, $active)")
    }
    // Of A's active rows, 2016 is later than 2010, so id 2 wins; A's 2022 row is inactive and B
    // has no active row.
    assertEquals("""[{"id":2,"name":"A","startYear":2016,"endYear":2016,"active":true}]""",
      call(CATCHMENT_SDAGE_ACTIVE_ALL_READ, "{}"))
  }

  @Test def payloadsWithoutTheirFieldGetError(): Unit =
    // Each of these routes needs a field that the empty object lacks, and replies with error 500.
    Seq(CATCHMENT_READ, CATCHMENT_ANALYSIS_READ, CATCHMENT_ANALYSIS_ALL_READ).foreach(key => assertEquals("""{"error":500}""", call(key, "{}")))

  @Test def readsNitratesAndConfiguredPesticidesOfOnePoint(): Unit = {
    Seq("1200", "1340", "1500").zipWithIndex.foreach { case (parameter, day) => analysis("P1", s"2020-01-0${day + 1}", parameter) }
    analysis("P2", "2020-01-04")
    // With no pesticide setting, only the 1340 row comes back. Once 1200 is configured the day-1
    // row joins it, while 1201 has no rows and P2 never appears.
    assertEquals(Seq("2020-01-02"), dates(call(CATCHMENT_ANALYSIS_READ, """{"code":"P1"}""")))
    setting("CATCHMENT_PESTICIDES", "1200,1201")
    assertEquals(Seq("2020-01-01", "2020-01-02"), dates(call(CATCHMENT_ANALYSIS_READ, """{"code":"P1"}""")))
  }

  @Test def readsLightAnalysesOfPesticidesWithinPeriodLeavingOutExcludedProducers(): Unit = {
    Seq("P1" -> "2015-01-01", "P2" -> "2020-12-31", "P1" -> "2014-12-31", "P1" -> "2021-01-01", "P3" -> "2016-01-01")
      .foreach { case (code, date) => analysis(code, date) }
    analysis("P1", "2016-01-01", "1340")
    analysis("P1", "2016-01-01", producer = 8)
    val request = """{"codes":["P1","P2"]}"""
    assertEquals("[]", call(CATCHMENT_ANALYSIS_ALL_READ, request))
    setting("CATCHMENT_PESTICIDES", "1200")
    // Rows are ordered by code and then date, so P1's four rows, including the producer 8 row,
    // come before P2. The 1340 row and P3 stay out.
    assertEquals(Seq("2014-12-31", "2015-01-01", "2016-01-01", "2021-01-01", "2020-12-31"),
      dates(call(CATCHMENT_ANALYSIS_ALL_READ, request)))
    Seq("PRODUCERS_EXCLUDED" -> "7,8", "START_PERIOD" -> "2015", "END_PERIOD" -> "2020")
      .foreach { case (key, value) => setting(s"CATCHMENT_$key", value) }
    // With producers 7 and 8 excluded and the period 2015 to 2020, only these two rows remain,
    // each in the light form.
    assertEquals("""[{"code":"P1","date":"2015-01-01","parameter":"1200","result":1.5},""" +
      """{"code":"P2","date":"2020-12-31","parameter":"1200","result":1.5}]""", call(CATCHMENT_ANALYSIS_ALL_READ, request))
  }
}
