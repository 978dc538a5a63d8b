/*
 * Checks PetUtil.validatePetName: a seven-character name with a digit passes, while null, one
 * character, sixteen characters, a space or a line break fail.
 */
package ixlevan.game.pets;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class PetUtilTest
{
	@Test
	public void validatePetName()
	{
		assertTrue(PetUtil.validatePetName("Fluffy2"));
		
		assertFalse(PetUtil.validatePetName(null));
		assertFalse(PetUtil.validatePetName("F"));
		assertFalse(PetUtil.validatePetName("Abcdefghijklmnop"));
		assertFalse(PetUtil.validatePetName("Big Dog"));
		assertFalse(PetUtil.validatePetName("Rex\nRex"));
	}
}
