// Stand-in for the maker's messaging library: serves the routes of initRPC over RabbitMQ once the class is built.
package fr.aquasys.rabbitmq.api

import com.rabbitmq.client._
import com.typesafe.config.ConfigFactory
import play.api.libs.json.{JsValue, Json}

/**
 * On construction, binds every initRPC routing key to a RabbitMQ queue and answers each delivery
 * on its reply-to queue with that key's handler.
 */
trait RPC {
  def initRPC(): (String, String, Seq[(JsValue => String, String, Option[Class[_]])])

  private val (name, exchange, routes) = initRPC()
  private val handlers = routes.map(route => route._2 -> route._1).toMap
  private val channel = {
    val config = ConfigFactory.load()
    val factory = new ConnectionFactory
    factory.setHost(config.getString("rabbitmq.host"))
    factory.setPort(config.getInt("rabbitmq.port"))
    factory.setExceptionHandler(new impl.ForgivingExceptionHandler)
    factory.newConnection().createChannel()
  }
  channel.exchangeDeclare(exchange, BuiltinExchangeType.DIRECT)
  channel.queueDeclare(name, false, false, false, null)
  handlers.keys.foreach(channel.queueBind(name, exchange, _))
  channel.basicConsume(name, true, new DefaultConsumer(channel) {
    override def handleDelivery(tag: String, envelope: Envelope, properties: AMQP.BasicProperties, body: Array[Byte]): Unit = {
      val reply = handlers(envelope.getRoutingKey)(Json.parse(body))
      channel.basicPublish("", properties.getReplyTo,
        new AMQP.BasicProperties.Builder().correlationId(properties.getCorrelationId).build, reply.getBytes("UTF-8"))
    }
  })
}
