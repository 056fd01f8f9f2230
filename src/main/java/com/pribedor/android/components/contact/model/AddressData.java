package com.pribedor.android.components.contact.model;

/**
 * One postal address of a contact; any part may be null.
 */
public final class AddressData {

    private final String street;

    private final String poBox;

    private final String neighborhood;

    private final String city;

    private final String region;

    private final String postCode;

    private final String country;

    private final String formattedAddress;

    public AddressData(String street, String poBox, String neighborhood, String city, String region,
                       String postCode, String country, String formattedAddress) {
        this.street = street;
        this.poBox = poBox;
        this.neighborhood = neighborhood;
        this.city = city;
        this.region = region;
        this.postCode = postCode;
        this.country = country;
        this.formattedAddress = formattedAddress;
    }
}
