/*
 * Analysis queries, bound by default to the Anorm class: one point with chosen parameters, or
 * several points filtered by pesticide, year period and producer.
 */
package fr.aquasys.daeau.quality.itf

import com.google.inject.ImplementedBy
import fr.aquasys.daeau.quality.model.Analysis

@ImplementedBy(classOf[anorm.AnormAnalysisDao])
trait AnalysisDao {
  def getByCode(code: String, parameters: Seq[String]): Seq[Analysis]

  def getCatchmentAnalysisLight(codes: Seq[String], pesticides: Seq[String], startDate: Option[String],
                                endDate: Option[String], excludeProducer: Seq[Double]): Seq[Analysis]
}
