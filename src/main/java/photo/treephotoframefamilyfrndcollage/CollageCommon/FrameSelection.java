package photo.treephotoframefamilyfrndcollage.CollageCommon;

/**
 * The frame chosen so far, carried from the category grid and the frame list to the editor.
 */
public class FrameSelection {
    /**
     * Index into FramesCategoryActivity.categoryNames.
     */
    public static int selectedCategory;
    /**
     * Position of the frame within its category.
     */
    public static int frameIndex;
}
