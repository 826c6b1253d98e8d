/*
 * Groups a town's name, id and title with three lists of Meals and one list of MealIntro entries.
 * Meals and MealIntro are inner classes, so every instance is tied to an enclosing PriorEntity.
 * The getters return the stored references directly. List fields are therefore null until set, and
 * changes made through a returned list change this object.
 */
package com.quavalio.company.jobs.manager.model;

import java.util.List;

public class PriorEntity {

    public String       townName;
    public String       title;
    /**
     * This is a primitive int, so it reads 0 when never set, unlike the String and List fields,
     * which stay null.
     */
    public int          townId;
    /**
     * meals, townMeals and nationwideMeals share the Meals element type. Nothing here ties one
     * list to another or checks them for shared entries.
     */
    public List<Meals>  meals;
    public List<Meals>  townMeals;
    public List<Meals>  nationwideMeals;
    public List<MealIntro> mealIntro;

    public List<MealIntro> getMealIntro() {
        return mealIntro;
    }

    public List<Meals> getMeals() {
        return meals;
    }

    public List<Meals> getNationwideMeals() {
        return nationwideMeals;
    }

    public String getTitle() {
        return title;
    }

    public int getTownId() {
        return townId;
    }

    public List<Meals> getTownMeals() {
        return townMeals;
    }

    public String getTownName() {
        return townName;
    }

    public void setMealIntro(List<MealIntro> mealIntro) {
        this.mealIntro = mealIntro;
    }

    public void setMeals(List<Meals> meals) {
        this.meals = meals;
    }

    public void setNationwideMeals(List<Meals> nationwideMeals) {
        this.nationwideMeals = nationwideMeals;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTownId(int townId) {
        this.townId = townId;
    }

    public void setTownMeals(List<Meals> townMeals) {
        this.townMeals = townMeals;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    /**
     * This is a non-static inner class. Creating one outside PriorEntity needs an enclosing
     * instance, as in prior.new Meals(), and each instance keeps a reference to that instance.
     */
    public class Meals{

        /**
         * cost and days are ints, and costDesc and daysDesc are separate strings. Nothing in this
         * class keeps each number and its text in step.
         */
        public int    cost;
        public String daysDesc;
        public String costDesc;
        public String mealName;
        public String type;
        public String image;
        public int    days;
        public int    mealId;

        public int getCost() {
            return cost;
        }

        public String getCostDesc() {
            return costDesc;
        }

        public int getDays() {
            return days;
        }

        public String getDaysDesc() {
            return daysDesc;
        }

        public String getImage() {
            return image;
        }

        public int getMealId() {
            return mealId;
        }

        public String getMealName() {
            return mealName;
        }

        public String getType() {
            return type;
        }

        public void setCost(int cost) {
            this.cost = cost;
        }

        public void setCostDesc(String costDesc) {
            this.costDesc = costDesc;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public void setDaysDesc(String daysDesc) {
            this.daysDesc = daysDesc;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setMealId(int mealId) {
            this.mealId = mealId;
        }

        public void setMealName(String mealName) {
            this.mealName = mealName;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Also a non-static inner class; each entry holds an image, a name and an intro text.
     */
    public class MealIntro{

        public String image;
        public String name;
        public String intro;

        public String getImage() {
            return image;
        }

        public String getIntro() {
            return intro;
        }

        public String getName() {
            return name;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


}
