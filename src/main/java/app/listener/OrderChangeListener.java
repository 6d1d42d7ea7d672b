package app.listener;

import java.util.List;

import app.model.product.Product;

/**
 * What the screens ask of the main activity: ordering, top-ups, product lists, the name edit, the
 * order history and the logout dialog.
 */
public interface OrderChangeListener {
    void onItemSelected(Product product);

    void onPriceSelected(Product product);

    void onOrderChange(String title, List<Product> products);

    void onSubmit(String name, String lastName);

    void onSave();

    void onCancel();
}
