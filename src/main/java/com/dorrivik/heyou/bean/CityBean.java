/*
 * Maps the country, state and city tree of the world list into nested classes, one per JSON level,
 * each exposing its name and child list only through getters.
 */
package com.dorrivik.heyou.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One country of assets/world.json:
 * {"countryRegion": {"name": "..", "states": [{"name": "..", "citys": [{"name": ".."}]}]}}.
 */
public class CityBean implements Serializable {
    /**
     * The fields have no setters, so they get values only when the JSON is deserialized into this
     * class; each field keeps the name of its key, and one whose key is absent stays null.
     */
    private CountryRegionBean countryRegion;

    public CountryRegionBean getCountryRegion() {
        return countryRegion;
    }

    public static class CountryRegionBean implements Serializable {
        private String name;
        private List<StatesBean> states;

        public String getName() {
            return name;
        }

        public List<StatesBean> getStates() {
            return states;
        }

        public static class StatesBean implements Serializable {
            private String name;
            private List<CitysBean> citys;

            public String getName() {
                return name;
            }

            public List<CitysBean> getCitys() {
                return citys;
            }

            public static class CitysBean implements Serializable {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
