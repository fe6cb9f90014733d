/*
 * Outcome of one question, which Score turns into points: first-try hit, hit after retries, or
 * miss.
 */
package dralabex.politicalMap.game;

public enum AnswerResult {
	Acierta_a_la_primera,
	Acierta_con_intentos,
	Falla
}
