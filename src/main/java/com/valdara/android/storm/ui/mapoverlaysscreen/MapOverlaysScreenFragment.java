/*
 * Shows the map overlay settings screen: a bar of quick-pick slots, a grid of overlay items, and a
 * collapsible container for the quick picks. The presenter pushes data in through the display
 * methods, and user actions flow back out to it through the adapter callbacks. A quick pick is
 * created by long-pressing an overlay item and dropping it on a slot. The long press records the
 * item's position in a field that the drop listener later reads.
 */
package com.valdara.android.storm.ui.mapoverlaysscreen;

import android.content.ClipData;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.ui.AbstractPresentedFragment;
import com.valdara.android.weather.commons.view.ExpandableLayout;

import java.util.List;

import javax.inject.Inject;

public class MapOverlaysScreenFragment extends AbstractPresentedFragment
        implements IMapOverlaysView, MapOverlayItemsAdapter.IOnItemLongClickListener,
        MapOverlayItemsAdapter.ISettingsChangeListener {

    /*============================================= Injected Views ======================================== */

    @Bind(R.id.quick_picks_bar)
    GridView quickPicksBar;
    @Bind(R.id.layers_bar)
    RecyclerView layersBar;
    @Bind(R.id.qroup_drop_down_icon)
    ImageView dropDownIcon;
    @Bind(R.id.quick_picks_expand_container)
    ExpandableLayout quickPicksExpandContainer;

    /*============================================= Non View Fields ===================================== */

    @Inject
    IMapOverlaysScreenPresenter presenter;

    /**
     * Written by onLongClick and read by the drop listener, so a drop reports whichever item was
     * long-pressed last.
     */
    private int draggedOverlayPosition;
    private MapOverlayItemsAdapter adapter;
    private RecyclerView.ItemDecoration currentItemDecoration;
    /**
     * Forwards only the slot index to the presenter; the presenter decides which quick pick that
     * index removes.
     */
    private QuickPickItemsAdapter.OnItemClearListener quickPickClearListener =
            new QuickPickItemsAdapter.OnItemClearListener() {
                @Override
                public void onItemClear(View view, int position) {
                    getPresenter().onQuickPickRemove(position);
                }
            };
    /**
     * Pairs the target slot with the overlay position recorded at drag start. For example,
     * dropping item 4 onto slot 1 calls onQuickPickCreate(1, 4).
     */
    private QuickPickItemsAdapter.OnItemDropListener quickPickDropListener =
            new QuickPickItemsAdapter.OnItemDropListener() {
                @Override
                public void onItemDrop(View view, int position) {
                    getPresenter().onQuickPickCreate(position, draggedOverlayPosition);
                }
            };

    /*============================================= View Event Listeners ================================= */

    @OnClick (R.id.qroup_drop_down_icon)
    public void onDropDownClick(View v) {
        quickPicksExpandContainer.toggle();
        // Any rotation other than 0 snaps back to 0, so the arrow flips between 0 and 180 degrees
        // in step with each toggle.
        dropDownIcon.setRotation(dropDownIcon.getRotation() == 0 ? 180 : 0);
    }

    /*============================================= Overrides ===========================================
                    ( with inner implementation of view interfaces/abstract presenter apis )
     ====================================================================================================*/
    @Override
    protected void onInjectComponents(StormApp app) {
        app.getMVPComponent().inject(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.map_overlays_fragment;
    }

    @Override
    protected IMapOverlaysScreenPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void displayQuickPicks(List<QuickPickItem> quickPickItems) {
        // One column per quick pick keeps every pick on a single row; an empty list sets zero
        // columns.
        quickPicksBar.setNumColumns(quickPickItems.size());
        // A fresh adapter is built on each call, and both listeners are reattached to it.
        QuickPickItemsAdapter adapter = new QuickPickItemsAdapter(getContext(), 1, R.layout.quick_pick_big_item,
                quickPickItems);
        adapter.setOnItemClearListener(quickPickClearListener);
        adapter.setOnItemDropListener(quickPickDropListener);
        quickPicksBar.setAdapter(adapter);
    }

    @Override
    public void displayMapOverlaySettings(List<MapOverlayItem> layers, final int spanCount, String activeRasterLayerId,
                                          int rasterTransparency, List<String> enabledOverlays, List<String> hiddenOverlays) {
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount, GridLayoutManager.VERTICAL, false);
        // Kept in a field so that later raster updates and the span lookup below reach the current
        // adapter.
        adapter = new MapOverlayItemsAdapter(1, layers, activeRasterLayerId,
                rasterTransparency, enabledOverlays, hiddenOverlays);
        adapter.setItemTouchListener(this);
        adapter.setSettingsChangeListener(this);
        layersBar.setLayoutManager(layoutManager);
        final int padding = getContext().getResources().getDimensionPixelSize(R.dimen.map_overlays_screen_item_padding);
        final int halfPadding = getContext().getResources().getDimensionPixelSize(R.dimen.map_overlays_screen_full_item_padding);
        // Without removing the previous decoration, repeated calls would stack their spacing on
        // every item.
        if(currentItemDecoration != null) {
            layersBar.removeItemDecoration(currentItemDecoration);
            currentItemDecoration = null;
        }
        currentItemDecoration = new SpacesItemDecoration(spanCount, halfPadding, padding, true);
        layersBar.addItemDecoration(currentItemDecoration);

        layersBar.setAdapter(adapter);
        // Items of view types 1 and 3 take the whole row; every other item takes one span. With
        // spanCount 3, a type 1 header fills all 3 columns, while type 2 items sit three to a row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = adapter.getItemViewType(position);

                // view types 1 and 3 take the full row width
                return (viewType == 1 || viewType == 3) ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    @Override
    public void displayRasterLayerSettings(String layerId, int transparency) {
        // The adapter stays null until displayMapOverlaySettings has run, and an update that
        // arrives earlier is dropped.
        if(adapter != null) {
            adapter.setActiveLayerSettings(layerId, transparency);
        }
    }

    @Override
    public boolean onLongClick(View v, MapOverlayItem performedItem, int position) {
        // The clip data is empty. The drop relies on draggedOverlayPosition instead, and the
        // inflated view is passed as the drag's local state.
        ClipData clipData = ClipData.newPlainText("", "");
        ViewGroup parent = (ViewGroup)v.getParent();
        // The parent is passed only for layout params; the view is not attached, since it exists
        // only to draw the drag shadow.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.drag_quick_pick_item, parent, false);
        ImageView imageView = (ImageView)view.findViewById(R.id.quick_pick_icon);
        imageView.setColorFilter(getResources().getColor(R.color.layer_enable_color));
        imageView.setImageResource(performedItem.getLogoResId());

        // The detached view has never been measured or laid out, so its size is zero. Laying it
        // out at the pressed item's width and height gives the shadow that same size.
        view.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, v.getWidth(), v.getHeight());
        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
        v.startDrag(clipData, shadowBuilder, view, 0);
        // Recorded for the drop listener, which reads it when the item lands on a slot.
        draggedOverlayPosition = position;
     // Returning true consumes the long press.
     return true;
    }

    /**
     * The adapter's settings callbacks pass their arguments on to the presenter unchanged.
     */
    @Override
    public void onActiveRasterLayerChanged(String layerId, boolean enable) {
        getPresenter().onActiveRasterLayerChanged(layerId, enable);
    }

    @Override
    public void onGeoOverlayEnabled(String layerId, boolean enable) {
        getPresenter().onGeoOverlayEnabled(layerId, enable);
    }

    @Override
    public void onGeoOverlayForbidden(String layerId) {
        getPresenter().onGeoOverlayForbidden(layerId);
    }

    @Override
    public void onLayerOpacityChanged(String layerId, int opacity) {
        getPresenter().onLayerOpacityChanged(layerId, opacity);
    }

    @Override
    public void showMapOverlayIsForbidden(String message) {
        // A short toast shown centered on screen carries the message the presenter supplies.
        Toast toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
