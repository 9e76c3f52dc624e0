// Stand-in for the maker's messaging library: the exchange of the RPC routes.
package fr.aquasys.rabbitmq.api

object RoutingStore {
  val RPC_EXCHANGE = "rpc"
}
