package zj.health.patient.ui;

/**
 * A loader of a list: requestIndex loads from the start, requestNext the next page.
 */
public interface ListPagerRequestListener {

    void requestIndex();

    void requestNext();

    boolean hasMore();
}
