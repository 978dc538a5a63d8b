package ixlevan.game.pets;

/**
 * A kind of pet that can be bought from the catalog.
 *
 */
public class PetType
{
	public int id;
	/** The number of breeds of this type that can be bought. */
	public int sellableBreeds;
}
