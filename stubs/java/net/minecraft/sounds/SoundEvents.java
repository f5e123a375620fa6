// Minecraft stand-in, not the real thing.
package net.minecraft.sounds;

/** Sound names; playing them is the client's work. */
public final class SoundEvents {
  public static final String VILLAGER_NO = "entity.villager.no";
  public static final String VILLAGER_YES = "entity.villager.yes";
  public static final String VILLAGER_CELEBRATE = "entity.villager.celebrate";
  public static final String VILLAGER_WORK_LIBRARIAN = "entity.villager.work_librarian";
  public static final String BOOK_PAGE_TURN = "item.book.page_turn";
}
