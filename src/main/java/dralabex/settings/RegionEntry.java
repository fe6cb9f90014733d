package dralabex.settings;

final class RegionEntry {
	
	final RegionRegistry owner;
	
	public int nameResId, descResId;
	
	/**
	 * owner is kept but never read.
	 */
	public RegionEntry(RegionRegistry owner, int nameResId, int descResId) {
		this.owner = owner;
		this.nameResId = nameResId;
		this.descResId = descResId;
	}
}
