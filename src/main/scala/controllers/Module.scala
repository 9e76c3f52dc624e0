package controllers

import com.google.inject.AbstractModule

class Module extends AbstractModule {

  override def configure() = {
    // Eager binding builds the controller when the injector starts, since nothing else
    // injects it.
    bind(classOf[CatchmentModuleController]).asEagerSingleton
  }
}
