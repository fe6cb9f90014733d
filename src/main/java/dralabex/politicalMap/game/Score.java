/*
 * Holds a game's score as a single int in which each result adds a weight: 10000 for a first-try
 * hit, 100 for a hit after retries and 1 for a miss. toDisplayString splits the total back into
 * the three tallies, and isComplete tests for a perfect round against the map's region count.
 */
package dralabex.politicalMap.game;

import java.io.Serializable;

import dralabex.politicalMap.library.regions.RegionMap;

public final class Score implements Serializable
{
	/**
	 * Encodes three counts by place value; the split only holds while retries and misses each stay
	 * below 100.
	 */
	public int points;
	
	private int firstTryPoints = 10000;
	
	private int attemptPoints = 100;
	
	private int failPoints = 1;

	public final void reset()
	{ 
		this.points = 0;
	}

	public final void addPoints(AnswerResult answerResult)
	{
		if (answerResult == AnswerResult.Acierta_a_la_primera)
		{
			this.points += this.firstTryPoints;
		}
		else if (answerResult == AnswerResult.Acierta_con_intentos)
		{
			this.points += this.attemptPoints;
		}
		else
		{
			this.points = this.points + this.failPoints;
		}
	}
	
	public final boolean isHigherThan(Score score)
	{
		return this.points > score.points;
	}

	public final boolean isComplete(RegionMap map)
	{
		// Perfect only if every region was hit at first try. Example: 12 regions need exactly
		// 120000 points.
		return (map.regions.length * this.firstTryPoints) == this.points;
	}
	
	public final String toDisplayString() 
	{
		// Example: 20305 points gives 2 first-try hits, 305/100 = 3 hits after retries and 20305 %
		// 100 = 5 misses, shown as "02/03/05".
		int aciertoAlaPrimera = this.points / this.firstTryPoints;
		int aciertoConVariosIntentos = (this.points % this.firstTryPoints) / this.attemptPoints;
		int fallos = this.points % this.attemptPoints;
		
		String formatedText = String.format("%1$02d",aciertoAlaPrimera);
		formatedText= formatedText +"/";
		formatedText = formatedText + String.format("%1$02d",aciertoConVariosIntentos);
		formatedText = formatedText +"/";
		formatedText = formatedText + String.format("%1$02d",fallos);
		
		return formatedText;     
	}
}
