/*
 * Declares application parameter lookups, which Guice binds to the Anorm-based implementation by
 * default.
 */
package itf

import com.google.inject.ImplementedBy

@ImplementedBy(classOf[anorm.AnormAppParameterDao])
trait AppParameterDao{
  def get(key: String): Option[String]

  def getPesticides(): Seq[String]

  def getExcludeProducer(): Seq[Double]
}
