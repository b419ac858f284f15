package com.belvitra.Bean;

import java.io.Serializable;

/**
 * A location of the profile picker. Two locations are equal when their ids are equal, whatever
 * their names, so a profile's location_id finds its entry with indexOf. toString gives the name.
 */
public class LocationsBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LocationsBean)) {
            return false;
        }
        LocationsBean other = (LocationsBean) o;
        return id == null ? other.id == null : id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
