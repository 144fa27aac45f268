/*
 * Builds a weighted wheel of 16 positions from a ProbabilityTable. Each position gets list entries
 * in proportion to its chance, and spin returns the position of a uniformly random entry.
 * Positions 1, 3, 6, 9, 12 and 15 carry the six prize rates, and getPriceLabel maps those
 * positions to prize labels, returning null for any other position.
 */
package vn.evnedor.ecom.ggame.instances;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class RewardWheel {
    /**
     * Entries per 100 percent, so one percent of chance becomes 100 list entries.
     */
    private final double scale = 10000;
    private Random random;
    private List<Integer> slots;

    public RewardWheel(ProbabilityTable table) {
        random = new Random();
        slots = new ArrayList<>();
        random.nextInt();
        // Treats the rates as percentages. For example, prize rates summing to 40 leave 60, so
        // each of the ten empty positions gets 6 percent, or 10000*6/100 = 600 entries. The int
        // casts drop fractions.
        double totalNoob = 100 - sumRates(table);
        double perSlotRate = totalNoob / 10;
        // the ten slots without a prize share what the prize rates leave
        addSlots(slots, 0, (int) (scale * perSlotRate / 100));
        addSlots(slots, 2, (int) (scale * perSlotRate / 100));
        addSlots(slots, 4, (int) (scale * perSlotRate / 100));
        addSlots(slots, 5, (int) (scale * perSlotRate / 100));
        addSlots(slots, 7, (int) (scale * perSlotRate / 100));
        addSlots(slots, 8, (int) (scale * perSlotRate / 100));
        addSlots(slots, 10, (int) (scale * perSlotRate / 100));
        addSlots(slots, 11, (int) (scale * perSlotRate / 100));
        addSlots(slots, 13, (int) (scale * perSlotRate / 100));
        addSlots(slots, 14, (int) (scale * perSlotRate / 100));
        addSlots(slots, 1, (int) (scale * table.getRate10k() / 100));
        addSlots(slots, 3, (int) (scale * table.getRate500k() / 100));
        addSlots(slots, 6, (int) (scale * table.getRate20k() / 100));
        addSlots(slots, 9, (int) (scale * table.getRate50k() / 100));
        addSlots(slots, 12, (int) (scale * table.getRate100k() / 100));
        addSlots(slots, 15, (int) (scale * table.getRate200k() / 100));

        Collections.shuffle(slots);
    }

    private double sumRates(ProbabilityTable table) {
        return table.getRate10k() + table.getRate20k() + table.getRate50k() + table.getRate100k() + table.getRate200k() + table.getRate500k();
    }

    private void addSlots(List<Integer> slots, int size, int count) {
        if (slots == null) {
            slots = new ArrayList<>();
        }

        for (int i = 0; i < count; i++) {
            slots.add(size);
        }
    }

    /**
     * Throws IllegalArgumentException when the list is empty, for example when every rate is zero
     * and the rates sum to 100, because nextInt(0) rejects a zero bound.
     */
    public int spin() {
        return slots.get(random.nextInt(slots.size()));
    }

    public String getPriceLabel(int idx) {
        String price = null;
        switch(idx) {
            case 1:
                price = "10.000";
                break;
            case 3:
                price = "500.000";
                break;
            case 6:
                price = "20.000";
                break;
            case 9:
                price = "50.000";
                break;
            case 12:
                price = "100.000";
                break;
            case 15:
                price = "200.000";
                break;
        }
        return price;
    }
}
