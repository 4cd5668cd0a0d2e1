/*
 * Robolectric tests for the path from the category grid to the editor. They cover the grid's eight
 * tiles, the highlight and delayed opening on a tap, the number of frames per category, back from
 * the list and from the grid, and which frame the editor marks. The Screens helpers build each
 * screen and follow the intent it started.
 */
package photo.treephotoframefamilyfrndcollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static photo.treephotoframefamilyfrndcollage.Screens.follow;
import static photo.treephotoframefamilyfrndcollage.Screens.idle;
import static photo.treephotoframefamilyfrndcollage.Screens.item;
import static photo.treephotoframefamilyfrndcollage.Screens.tap;

import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import photo.treephotoframefamilyfrndcollage.CollageCommon.FrameSelection;

@RunWith(RobolectricTestRunner.class)
public class FrameChoiceTest {
    @Test
    public void gridShowsOneNamedTilePerSampleCover() {
        FramesCategoryActivity grid = Screens.categories();
        RecyclerView tiles = grid.findViewById(R.id.category_recycler_view);
        assertEquals(8, tiles.getAdapter().getItemCount());
        for (int i = 0; i < 8; i++) {
            TextView name = item(grid, R.id.category_recycler_view, i).findViewById(R.id.categoryname);
            assertEquals(FramesCategoryActivity.categoryNames[i], name.getText().toString());
            // Tile i pairs with cover i + 1, so the first tile shows cover1.png.
            assertTrue(grid.framePaths.get(i).endsWith("/cover" + (i + 1) + ".png"));
        }
    }

    @Test
    public void tappingATileHighlightsItAndOpensItsFrames() {
        FramesCategoryActivity grid = Screens.categories();
        item(grid, R.id.category_recycler_view, 3).findViewById(R.id.categoryimage).performClick();
        // With no time passed, the highlight can be checked before the list opens.
        idle(0);
        ColorDrawable tile = (ColorDrawable) item(grid, R.id.category_recycler_view, 3)
                .findViewById(R.id.categoryparent).getBackground();
        assertEquals(grid.getColor(R.color.colorPrimary), tile.getColor());
        // Advancing the clock lets the delayed opening run, after which the grid is finishing.
        idle(150);
        assertTrue(grid.isFinishing());
        FramesListActivity list = follow(grid, FramesListActivity.class);
        // Index 3 is the fourth entry of categoryNames, and FrameSelection keeps that same index
        // for the editor.
        assertEquals("Love Frames", ((TextView) list.findViewById(R.id.framecategoryname)).getText().toString());
        assertEquals(12, ((RecyclerView) list.findViewById(R.id.category_recycler_view)).getAdapter().getItemCount());
        assertEquals(3, FrameSelection.selectedCategory);
    }

    @Test
    public void treeHasEighteenFrames() {
        // Category 0 has 18 frames, while the other categories tested here have 12.
        FramesListActivity list = Screens.frameList(0);
        assertEquals("Tree Frames", ((TextView) list.findViewById(R.id.framecategoryname)).getText().toString());
        assertEquals(18, ((RecyclerView) list.findViewById(R.id.category_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void listBackButtonAndBackKeyReturnToTheGrid() {
        FramesListActivity list = Screens.frameList(2);
        tap(list, R.id.collageback, 50);
        assertTrue(list.isFinishing());
        follow(list, FramesCategoryActivity.class);

        list = Screens.frameList(2);
        list.onBackPressed();
        assertTrue(list.isFinishing());
        follow(list, FramesCategoryActivity.class);
    }

    @Test
    public void tappingAFrameOpensTheEditorOnThatCategoryWithTheFrameMarked() {
        FrameEditorActivity editor = Screens.editor(5, 7);
        assertEquals(12, editor.currentFrameIds.length);
        // Drawable names carry the category plus one and the frame plus one, so category 5, frame
        // 7 is tree_cat068.
        assertEquals((Integer) R.drawable.tree_cat068, editor.currentFrameIds[7]);
        // The marked thumbnail gets the coloured border and its neighbour gets the white one.
        assertEquals(R.drawable.tree_border, shadowOf(item(editor, R.id.frames_recycler_view, 7)
                .findViewById(R.id.categoryparent).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.tree_border_white, shadowOf(item(editor, R.id.frames_recycler_view, 6)
                .findViewById(R.id.categoryparent).getBackground()).getCreatedFromResId());
    }

    @Test
    public void gridBackCloses() {
        FramesCategoryActivity grid = Screens.categories();
        tap(grid, R.id.collageback, 50);
        assertTrue(grid.isFinishing());
    }
}
