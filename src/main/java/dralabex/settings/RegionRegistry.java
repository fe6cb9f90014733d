/*
 * Maps region keys to two string-resource ids, one for a display name and one for a description,
 * and turns them into text through a Context. The table is static and built on the first lookup,
 * so all instances share it. Its entries keep the instance that built it as owner. getRegionName
 * and getRegionDescription both take the key from a Region and go through findRegion. The first
 * turns any failure into null, while the second lets failures reach the caller.
 */
package dralabex.settings;

import android.content.Context;
import android.util.Log;

import java.util.Hashtable;

import dralabex.politicalMap.library.regions.Region;
import dralabex.rusiaMap.R;

public final class RegionRegistry {
	/**
	 * Static and filled once, so it lasts for the process and is shared by every instance. The
	 * null check in findRegion is the only place it gets built.
	 */
	private static Hashtable regions = null;
	
	/**
	 * Returns the entry for key, or null after logging when the key is absent. The key must not be
	 * null, since Hashtable rejects null keys with NullPointerException.
	 */
	private RegionEntry findRegion(String key) {
		
		// The first call from any instance builds the full table, and later calls go straight to
		// the lookup below.
		if (regions == null) {
			regions = new Hashtable();
			// Each key maps to its name resource and to the k_-prefixed resource used as its
			// description. A key added here needs both strings defined, or the R.string references
			// fail to compile.
			regions.put("adiguesia", new RegionEntry(this, R.string.adiguesia, R.string.k_adiguesia));
			regions.put("bashkortostan", new RegionEntry(this, R.string.bashkortostan, R.string.k_bashkortostan));
			regions.put("buriatia", new RegionEntry(this, R.string.buriatia, R.string.k_buriatia));
			regions.put("republicadealtai", new RegionEntry(this, R.string.republicadealtai, R.string.k_republicadealtai));
			regions.put("daguestan", new RegionEntry(this, R.string.daguestan, R.string.k_daguestan));
			regions.put("ingusetia", new RegionEntry(this, R.string.ingusetia, R.string.k_ingusetia));
			regions.put("kabardiabalkaria", new RegionEntry(this, R.string.kabardiabalkaria, R.string.k_kabardiabalkaria));
			regions.put("kalmukia", new RegionEntry(this, R.string.kalmukia, R.string.k_kalmukia));
			regions.put("karachayevocherkesia", new RegionEntry(this, R.string.karachayevocherkesia, R.string.k_karachayevocherkesia));
			regions.put("carelia", new RegionEntry(this, R.string.carelia, R.string.k_carelia));
			regions.put("komi", new RegionEntry(this, R.string.komi, R.string.k_komi));
			regions.put("mariel", new RegionEntry(this, R.string.mariel, R.string.k_mariel));
			regions.put("mordovia", new RegionEntry(this, R.string.mordovia, R.string.k_mordovia));
			regions.put("saja", new RegionEntry(this, R.string.saja, R.string.k_saja));
			regions.put("osetiadelnortealania", new RegionEntry(this, R.string.osetiadelnortealania, R.string.k_osetiadelnortealania));
			regions.put("tartaristan", new RegionEntry(this, R.string.tartaristan, R.string.k_tartaristan));
			regions.put("tuva", new RegionEntry(this, R.string.tuva, R.string.k_tuva));
			regions.put("udmurtia", new RegionEntry(this, R.string.udmurtia, R.string.k_udmurtia));
			regions.put("jakasia", new RegionEntry(this, R.string.jakasia, R.string.k_jakasia));
			regions.put("chechenia", new RegionEntry(this, R.string.chechenia, R.string.k_chechenia));
			regions.put("chuvasia", new RegionEntry(this, R.string.chuvasia, R.string.k_chuvasia));
			regions.put("kraidealtai", new RegionEntry(this, R.string.kraidealtai, R.string.k_kraidealtai));
			regions.put("krasnodar", new RegionEntry(this, R.string.krasnodar, R.string.k_krasnodar));
			regions.put("krasnoyarsk", new RegionEntry(this, R.string.krasnoyarsk, R.string.k_krasnoyarsk));
			regions.put("primorie", new RegionEntry(this, R.string.primorie, R.string.k_primorie));
			regions.put("stavropol", new RegionEntry(this, R.string.stavropol, R.string.k_stavropol));
			regions.put("jabarovsk", new RegionEntry(this, R.string.jabarovsk, R.string.k_jabarovsk));
			regions.put("kamchatka", new RegionEntry(this, R.string.kamchatka, R.string.k_kamchatka));
			regions.put("perm", new RegionEntry(this, R.string.perm, R.string.k_perm));
			regions.put("zabaikalski", new RegionEntry(this, R.string.zabaikalski, R.string.k_zabaikalski));
			regions.put("amur", new RegionEntry(this, R.string.amur, R.string.k_amur));
			regions.put("arjangelsk", new RegionEntry(this, R.string.arjangelsk, R.string.k_arjangelsk));
			regions.put("astracan", new RegionEntry(this, R.string.astracan, R.string.k_astracan));
			regions.put("belgorod", new RegionEntry(this, R.string.belgorod, R.string.k_belgorod));
			regions.put("briansk", new RegionEntry(this, R.string.briansk, R.string.k_briansk));
			regions.put("vladimir", new RegionEntry(this, R.string.vladimir, R.string.k_vladimir));
			regions.put("volgogrado", new RegionEntry(this, R.string.volgogrado, R.string.k_volgogrado));
			regions.put("vologda", new RegionEntry(this, R.string.vologda, R.string.k_vologda));
			regions.put("voronezh", new RegionEntry(this, R.string.voronezh, R.string.k_voronezh));
			regions.put("ivanovo", new RegionEntry(this, R.string.ivanovo, R.string.k_ivanovo));
			regions.put("irkutsk", new RegionEntry(this, R.string.irkutsk, R.string.k_irkutsk));
			regions.put("kaliningrado", new RegionEntry(this, R.string.kaliningrado, R.string.k_kaliningrado));
			regions.put("kaluga", new RegionEntry(this, R.string.kaluga, R.string.k_kaluga));
			regions.put("kemerovo", new RegionEntry(this, R.string.kemerovo, R.string.k_kemerovo));
			regions.put("kirov", new RegionEntry(this, R.string.kirov, R.string.k_kirov));
			regions.put("kostroma", new RegionEntry(this, R.string.kostroma, R.string.k_kostroma));
			regions.put("kurgan", new RegionEntry(this, R.string.kurgan, R.string.k_kurgan));
			regions.put("kursk", new RegionEntry(this, R.string.kursk, R.string.k_kursk));
			regions.put("leningrado", new RegionEntry(this, R.string.leningrado, R.string.k_leningrado));
			regions.put("lipetsk", new RegionEntry(this, R.string.lipetsk, R.string.k_lipetsk));
			regions.put("magadan", new RegionEntry(this, R.string.magadan, R.string.k_magadan));
			regions.put("oblastdemoscu", new RegionEntry(this, R.string.oblastdemoscu, R.string.k_oblastdemoscu));
			regions.put("murmansk", new RegionEntry(this, R.string.murmansk, R.string.k_murmansk));
			regions.put("nizhninovgorod", new RegionEntry(this, R.string.nizhninovgorod, R.string.k_nizhninovgorod));
			regions.put("novgorod", new RegionEntry(this, R.string.novgorod, R.string.k_novgorod));
			regions.put("novosibirsk", new RegionEntry(this, R.string.novosibirsk, R.string.k_novosibirsk));
			regions.put("omsk", new RegionEntry(this, R.string.omsk, R.string.k_omsk));
			regions.put("oremburgo", new RegionEntry(this, R.string.oremburgo, R.string.k_oremburgo));
			regions.put("orel", new RegionEntry(this, R.string.orel, R.string.k_orel));
			regions.put("penza", new RegionEntry(this, R.string.penza, R.string.k_penza));
			regions.put("pskov", new RegionEntry(this, R.string.pskov, R.string.k_pskov));
			regions.put("rostov", new RegionEntry(this, R.string.rostov, R.string.k_rostov));
			regions.put("riazan", new RegionEntry(this, R.string.riazan, R.string.k_riazan));
			regions.put("samara", new RegionEntry(this, R.string.samara, R.string.k_samara));
			regions.put("saratov", new RegionEntry(this, R.string.saratov, R.string.k_saratov));
			regions.put("sajalin", new RegionEntry(this, R.string.sajalin, R.string.k_sajalin));
			regions.put("sverdlovsk", new RegionEntry(this, R.string.sverdlovsk, R.string.k_sverdlovsk));
			regions.put("smolensk", new RegionEntry(this, R.string.smolensk, R.string.k_smolensk));
			regions.put("tambov", new RegionEntry(this, R.string.tambov, R.string.k_tambov));
			regions.put("tver", new RegionEntry(this, R.string.tver, R.string.k_tver));
			regions.put("tomsk", new RegionEntry(this, R.string.tomsk, R.string.k_tomsk));
			regions.put("tula", new RegionEntry(this, R.string.tula, R.string.k_tula));
			regions.put("tiumen", new RegionEntry(this, R.string.tiumen, R.string.k_tiumen));
			regions.put("ulianovsk", new RegionEntry(this, R.string.ulianovsk, R.string.k_ulianovsk));
			regions.put("cheliabinsk", new RegionEntry(this, R.string.cheliabinsk, R.string.k_cheliabinsk));
			regions.put("yaroslavl", new RegionEntry(this, R.string.yaroslavl, R.string.k_yaroslavl));
			regions.put("moscu", new RegionEntry(this, R.string.moscu, R.string.k_moscu));
			regions.put("sanpetersburgo", new RegionEntry(this, R.string.sanpetersburgo, R.string.k_sanpetersburgo));
			regions.put("hebreo", new RegionEntry(this, R.string.hebreo, R.string.k_hebreo));
			regions.put("nenetsia", new RegionEntry(this, R.string.nenetsia, R.string.k_nenetsia));
			regions.put("jantimansi", new RegionEntry(this, R.string.jantimansi, R.string.k_jantimansi));
			regions.put("chukotka", new RegionEntry(this, R.string.chukotka, R.string.k_chukotka));
			regions.put("yamalonenets", new RegionEntry(this, R.string.yamalonenets, R.string.k_yamalonenets));
		}
		
		// Null tells callers the key is unknown. They then fail when they read a field from it.
		RegionEntry regionEntry = null;
		if(!regions.containsKey(key))
			Log.e("DRALABEX", "No existe la clave de país \"" + key + "\"");
		else regionEntry = (RegionEntry)regions.get(key);
		
		return regionEntry;
	}
	
	/**
	 * Obtiene el nombre de un país con el objeto Region proporcionado
	 * @param region Objeto que contiene los datos del país.
	 * @param context Contexto de la aplicación para consultar la tabla de caracteres (string)
	 * @return El nombre del país si lo encuentra, null en caso contrario.
	 */
	public final String getRegionName(Region region, Context context) {
		String regionName = null;
		try {
			// An unknown key gives a null entry, so reading nameResId throws NullPointerException.
			// That exception and a missing string resource both end up in the catch below.
			regionName = context.getText(findRegion(region.getKey()).nameResId).toString();
		}catch(Exception ex) {
			// The failure is only logged, and regionName stays null, which is what the caller
			// receives.
			Log.e("DRALABEX", "Error pais \"" + region.getKey() + "\"");
		}
		
		return regionName;
	}
	
	public final String getRegionDescription(Region region, Context context) {
		// Unlike getRegionName there is no catch here, so an unknown key raises
		// NullPointerException to the caller after findRegion has logged it.
		return context.getText(findRegion(region.getKey()).descResId).toString();
	}
	
}
