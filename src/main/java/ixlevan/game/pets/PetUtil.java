package ixlevan.game.pets;

import ixlevan.game.util.GameUtil;

/**
 * Helpers for pets.
 *
 */
public class PetUtil
{
	/**
	 * Checks a name for a new pet: 2 to 15 characters, letters and digits only.
	 * @param name The name to check.
	 * @return true if the name can be used.
	 */
	public static boolean validatePetName(String name)
	{
		if (name == null || name.length() < 2 || name.length() > 15)
			return false;
		
		for (int i = 0; i < name.length(); i++)
		{
			char c = name.charAt(i);
			
			if (!((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')))
				return false;
		}
		
		return true;
	}
	
	/**
	 * Gets the pet type of a catalog product, whose name looks like "a0 pet3".
	 * @param productName The product name (item sprite).
	 * @return The pet type id, 0 if the name holds none.
	 */
	public static int productNameToPetType(String productName)
	{
		return GameUtil.parseInt(productName.replace("a0 pet", ""));
	}
}
