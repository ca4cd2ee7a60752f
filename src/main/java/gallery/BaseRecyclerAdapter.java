package gallery;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 리사이클러 뷰의 기본 아답터.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 아이템 클릭 인터페이스
     */
    public interface OnItemClickListener<T> {

        /**
         * 아이템이 클릭되었다.
         * @param index 클릭된 아이템의 인덱스.
         * @param data 클릭된 아이템의 데이터.
         */
        void onItemClick(int index, T data);
    }

    // 아이템 클릭 리스터
    private OnItemClickListener<T> listener;

    // 아이템 리스트
    private List<T> items;

    /**
     * 아이템 뷰 홀더를 생성해서 리턴해 준다.
     * @param parent 부모 뷰 그룹
     * @return 생성된 아이템 뷰 홀더
     */
    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type);

    /**
     * 아이템 데이터를 바인딩한다.
     * @param holder 아이템 뷰 홀더 객체
     * @param index 바인딩할 아이템의 위치
     * @param data 바인딩할 아이템의 데이터
     */
    public abstract void bindItem(RecyclerView.ViewHolder holder, int index, T data);

    /**
     * 아이템의 레이아웃 인덱스를 가져온다.
     * @param holder 아이템 홀더 객체
     * @return 아이템의 레이아웃 인덱스
     */
    private int getPosition(RecyclerView.ViewHolder holder) {
        return holder.getLayoutPosition();
    }

    /**
     * 아이템 클릭 시 콜백을 해준다.
     * @param index 클릭된 아이템의 인덱스
     * @param data 클릭된 아이템의 데이터
     */
    @SuppressWarnings("unused")
    private void onItemClick(int index, T data, View view) {
        // With no listener set, clicks are ignored.
        if (listener != null) {
            listener.onItemClick(index, data);
        }
    }

    @Override
    public int getItemCount() {
        // Until setItems is called the list is null, and the adapter shows no items.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every item shares one view type, so createItemViewHolder always receives 1.
        return 1;
    }

    /**
     * 리사이클러 뷰에 전시될 아이템 리스트를 설정한다.
     * @param items 리사이클러 뷰에 전시될 아이템 리스트
     */
    public void setItems(@NonNull List<T> items) {
        // The list is kept by reference. Later changes to it only show after another setItems or
        // notify call.
        this.items = items;
        // Rebinds every visible row.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int index = getPosition(holder);
        final T item = items.get(position);

        bindItem(holder, index, item);

        // The click listener is replaced on each bind, so a recycled view reports the index and
        // item it was last bound with.
        holder.itemView.setOnClickListener(view -> {
            onItemClick(index, item, view);
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * 아이템이 클릭되었을 경우 전달받을 리스너를 설정한다.
     * @param listener 리스너 객체
     */
    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }
}
