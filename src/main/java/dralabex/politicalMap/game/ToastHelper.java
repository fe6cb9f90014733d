package dralabex.politicalMap.game;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Representa la funcionalidad de los toast (mensajes cortos).
 */
public final class ToastHelper
{
	/**
	 * Referencia al toast que se mostrará
	 */
	protected Toast toast = null;	
	
	/**
	 * Permite ordenar un conjunto de string de menor a mayor
	 * @param strings colección de string a ordenar
	 */
	public static void sortStrings(String [] strings)
	{
		// Order array using bubble sort
		for (boolean ordered = true; ordered;)
		{
		    // Passes repeat until one makes no swap; with fewer than two items the first pass
		    // finds nothing to swap and it stops.
		    ordered = false;
		    for (int j = 0; j < (strings.length-1); j++)
		    {
		        // Case is ignored, so "b" comes after "A"; a null item throws.
		        if (strings[j].compareToIgnoreCase(strings[j+1]) > 0)
		        {
		        	String temporal;
		        	temporal = strings[j+1];
		        	strings[j+1] = strings[j];
		        	strings[j] = temporal;
		            ordered = true;
		        }
		    }
		}
	}
	
	/**
	 * Permite convertir un Hashtable a un array de string
	 * @param hashtable colección Hashtable que se desea convertir
	 * @return array de strings al que se a convertido el hastable
	 */
	public static String[] keysToArray(Hashtable hashtable)
	{
		// The order follows the table's own key order, not insertion order.
		String[] keys = new String[hashtable.size()];
		int i=0;
	    Enumeration iterador = hashtable.keys();
	    while(iterador.hasMoreElements()) 
	    {
	        keys[i] = iterador.nextElement().toString();
	        i++;
	    }
	    return keys;
	}
	
	/**
	 * Permite mostrar el texto definido en el parametro
	 * @param activity activity actual donde se mostrará el texto
	 * @param text texto que se desea mostrar
	 */
	public final void show(Activity activity, String text)
	{
		if(toast == null )
		{
			// The application context is used so the toast does not hold on to the activity.
			toast = Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_SHORT);
		}
		else
		{
			// The previous toast is canceled first so rapid questions do not queue up behind old
			// text.
			toast.cancel();
			toast = Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_SHORT);
		}
		int favorite_altura;
		try
		{
			// The offset is 20% of screen height, for example 1920 px gives 384 px below the top.
			favorite_altura =  ((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight()*20/100;
		}
		catch(Exception e)
		{
			// Si hay una excepcion, ponerlo como 200 por defecto
			favorite_altura = 200;
		}
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, favorite_altura);
		toast.show();
	}
}
