/*
 * Orders AddressItem objects by ascending display number for AddressService's sort.
 */
package jp.selrerex.common.data.folder;

import java.util.Comparator;

class DisplayNoComparator
        implements Comparator {
    final AddressService addressService;

    DisplayNoComparator(AddressService addressService) {
        this.addressService = addressService;
    }

    /**
     * The raw entry point casts both arguments, so a non-AddressItem throws ClassCastException.
     */
    @Override
    public int compare(Object obj1, Object obj2) {
        return this.compare((AddressItem) obj1, (AddressItem) obj2);
    }

    public int compare(AddressItem o1, AddressItem o2) {
        return Integer.compare(o1.getDisplayNo().intValue(), o2.getDisplayNo().intValue());
    }
}
