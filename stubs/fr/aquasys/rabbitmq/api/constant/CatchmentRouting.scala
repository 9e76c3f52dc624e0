// Stand-in for the maker's messaging library: the RPC name and routing keys.
package fr.aquasys.rabbitmq.api.constant

object CatchmentRouting {
  val CATCHMENT_RPC = "catchment"
  val CATCHMENT_ALL_READ = "catchment.all.read"
  val CATCHMENT_READ = "catchment.read"
  val CATCHMENT_INSERT = "catchment.insert"
  val CATCHMENT_UPDATE = "catchment.update"
  val CATCHMENT_DELETE = "catchment.delete"
  val CATCHMENT_POINT_ALL_READ = "catchment.point.all.read"
  val CATCHMENT_ANALYSIS_READ = "catchment.analysis.read"
  val CATCHMENT_ANALYSIS_ALL_READ = "catchment.analysis.all.read"
  val CATCHMENT_SDAGE_ACTIVE_ALL_READ = "catchment.sdage.active.all.read"
}
