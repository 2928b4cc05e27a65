package jp.selrerex.android.ui.util;

import java.util.ArrayList;
import java.util.Set;

/**
 * <p>Facility class to be called finalize() method in ImageCache class.</p>
 *
 */
class ImageCacheFinalizer {

  /** to which this class belongs */
  final ImageCache owner;

  /**
   * Class constructor.
   *
   * @param owner The object to which this class belongs.
   */
  ImageCacheFinalizer(ImageCache owner){
    this.owner = owner;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void finalize() {
    // Each key is handed to the owner's removeImage first, and only then is the whole store
    // cleared.
    synchronized (this){
      for (String key : new ArrayList<String>((Set<String>) owner.store.keySet())){
        PerformanceTimer.debug("key:%s", key);
        owner.removeImage(key);
      }
      owner.store.clear();
    }
  }
}
