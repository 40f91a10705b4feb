/*
 * Generates race pacing for horses. getSpeed splits a distance into four quarters and fills each
 * with random per-slot values that add up exactly; it uses getRandomSpeed for the values, and the
 * two sorts and random for their order. The first getDistance sums such a slot array up to a point
 * in time. The second steps a speed model round by round, with stamina, strategy and distance gaps
 * shaping how fast speed climbs. All members are static and share one Random and the mutable
 * totaldistance, which sets where the strategy windows fall.
 */
import java.util.Random;

public class simhorse {

    /**
     * Compared against the unscaled accumulator inside the stepping getDistance, not its returned
     * value, so the quarter boundaries sit at 250000, 500000 and 750000; changing this value moves
     * every strategy window.
     */
    public static int totaldistance = 1000000;
    public static final int FASTATFIRST = 0;
    public static final int FASTEARLY = 1;
    public static final int FASTLATE = 2;
    public static final int FASTATLAST = 3;
    /**
     * Shared by every call, so each result depends on how many numbers earlier calls drew.
     */
    public static Random randomobj = new Random();
    public static final int SLOT_NUMBER = 4;

    /**
     * Returns slot_no values whose sum equals distance_slot, built from four groups laid end to
     * end. startslot must be 0 to 3, and slot_no must be at least 5 so every group gets a slot;
     * otherwise a group count of 0 makes getRandomSpeed divide by zero.
     */
    public static int[] getSpeed(int slot_no, int distance_slot, int startslot) {
        int[] speed_array = new int[slot_no];
        int[][] speed_array_slot = new int[SLOT_NUMBER][];
        int[] speed_slot_no = new int[SLOT_NUMBER];
        int[] speed_slot_distance = new int[SLOT_NUMBER];
        int mod;
        int i, j, k;

        // The first three quarters each get distance_slot/4 and the last takes the rest; for
        // example, 1003 gives 250, 250, 250, 253.
        for (i = 0; i < (speed_slot_distance.length - 1); i++) {
            speed_slot_distance[i] = distance_slot / speed_slot_distance.length;
        }
        speed_slot_distance[speed_slot_distance.length - 1] = distance_slot - speed_slot_distance[0] * (speed_slot_distance.length - 1);


        // The quarter named by startslot gets about 23% of the slots and the others about 27%, and
        // fewer slots over the same distance mean larger values there. For slot_no 100 and
        // FASTATFIRST the counts are 23, 27, 27, 23, with the last taking the remainder.
        switch (startslot) {
            case FASTATFIRST:
                speed_slot_no[0] = slot_no*23/100;
                speed_slot_no[1] = slot_no*27/100;
                speed_slot_no[2] = slot_no*27/100;
                speed_slot_no[3] = slot_no-speed_slot_no[0]-speed_slot_no[1]-speed_slot_no[2];
                break;

            case FASTEARLY:

                speed_slot_no[0] = slot_no*27/100;
                speed_slot_no[1] = slot_no*23/100;
                speed_slot_no[2] = slot_no*27/100;
                speed_slot_no[3] = slot_no-speed_slot_no[0]-speed_slot_no[1]-speed_slot_no[2];
                break;

            case FASTLATE:

                speed_slot_no[0] = slot_no*27/100;
                speed_slot_no[1] = slot_no*27/100;
                speed_slot_no[2] = slot_no*23/100;
                speed_slot_no[3] = slot_no-speed_slot_no[0]-speed_slot_no[1]-speed_slot_no[2];
                break;

            case FASTATLAST:

                speed_slot_no[0] = slot_no*27/100;
                speed_slot_no[1] = slot_no*27/100;
                speed_slot_no[2] = slot_no-speed_slot_no[0]-speed_slot_no[1]-slot_no*23/100;
                speed_slot_no[3] = slot_no*23/100;
                break;

        }

        k = 0;
        for (i = 0; i < speed_array_slot.length; i++) {
            // Only startslot 0 forces its quarter into ascending order. Every other quarter,
            // including the startslot quarter for the other strategies, gets an order chosen by
            // random(3).
            if (i == startslot && i == FASTATFIRST) {
                speed_array_slot[i] = sortAscending(getRandomSpeed(speed_slot_no[i], speed_slot_distance[i]));
            } else {
                mod = random(3);
                if (mod == 0) {
                    //random
                    speed_array_slot[i] = getRandomSpeed(speed_slot_no[i], speed_slot_distance[i]);
                } else if (mod == 1) {
                    //fast in last
                    speed_array_slot[i] = sortAscending(getRandomSpeed(speed_slot_no[i], speed_slot_distance[i]));
                } else {
                    //fast in first
                    speed_array_slot[i] = sortDescending(getRandomSpeed(speed_slot_no[i], speed_slot_distance[i]));

                }
            }
            // Copies each group in order into the flat result; k ends at slot_no because the group
            // counts add up to it.
            for (j = 0; j < speed_array_slot[i].length; j++) {
                speed_array[k] = speed_array_slot[i][j];
                k++;
            }
        }

        return speed_array;
    }

    /**
     * Exchange sort, O(n squared), that reorders the argument array itself and returns that same
     * array.
     */
    public static int[] sortAscending(int[] array) {
        //assending
        int i, j, temp;

        for (i = 0; i < array.length - 1; i++) {
            for (j = i + 1; j < array.length; j++) {
                if (array[i] > array[j]) {
                    //swap
                    temp = array[i];
                    array[i] = array[j];
                    array[j] = temp;
                }
            }
        }
        return array;
    }

    /**
     * The same in-place exchange sort with the comparison reversed, so the largest value comes
     * first.
     */
    public static int[] sortDescending(int[] array) {
        //dessending
        int i, j, temp;

        for (i = 0; i < array.length - 1; i++) {
            for (j = i + 1; j < array.length; j++) {
                if (array[j] > array[i]) {
                    //swap
                    temp = array[i];
                    array[i] = array[j];
                    array[j] = temp;
                }
            }
        }
        return array;
    }

    /**
     * Returns slot_no values that sum exactly to distance_slot. Each of the first slot_no-1
     * entries is avg moved up or down by at most avg/2, and the last entry takes whatever remains.
     * A slot_no of 0 throws ArithmeticException.
     */
    public static int[] getRandomSpeed(int slot_no, int distance_slot) {


        int mod;
        int avg = distance_slot / slot_no;
        int[] array = new int[slot_no];
        int accsum = 0;
        int deviate;
        int deviate_range;
        int accdeviate = 0;//accumulate deviate
        int sign;
        int neg;
        int l;

        mod = slot_no;
        deviate_range = avg / 2 + 1;
        // Starts the running deviation at minus the division remainder, so early entries are
        // pushed upward to absorb it. For example, 250 over 23 slots gives avg 10, range 6 and a
        // start of -20, so steps are forced positive until the deviation reaches -5 or more.
        accdeviate = -(distance_slot - avg * mod);

        for (l = 0; l < mod - 1; l++) {
            sign = 0;
            // Once the running deviation drifts a full range away from zero, its sign is forced
            // back toward zero; inside that band the sign is a coin flip.
            if (accdeviate >= deviate_range) {
                //decrease value
                sign = 1;
            } else if (accdeviate <= -deviate_range) {
                //increase value
                sign = 2;
            }

            deviate = random(deviate_range);
            neg = random(2);
            if ((neg == 0 && sign == 0) || sign == 1) {
                //decrease value
                deviate = -deviate;
            }


            array[l] = avg + deviate;
            accsum += array[l];
            accdeviate += deviate;
        }

        // Absorbs all remaining error, so this entry can lie further from avg than the others.
        array[mod - 1] = distance_slot - accsum;

        return array;
    }

    /**
     * Sums the first slot_no-1 entries whole and adds only second/1000 of the last, treating
     * second as thousandths of the current slot; for example, {10, 12, 14} with slot_no 3 and
     * second 500 gives 10+12+7 = 29. Past the array end, whole slots count as 20 and the partial
     * slot reuses the last entry.
     */
    public static int getDistance(int slot_no, int[] speed_array, int second, int round) {
        int i;
        int now, accsum;

        now = 0;
        accsum = 0;
        for (i = 0; i < slot_no; i++) {
            if (i == slot_no - 1) {
                if (i >= speed_array.length) {
                    //last another length
                    now = speed_array[speed_array.length - 1]*second / 1000;
                } else {
                    now = speed_array[i]*second / 1000;
                }
            } else {
                if (i >= speed_array.length) {
                    now = 20;
                } else {
                    now = speed_array[i];
                }
            }
            accsum += now;
        }



        return accsum;
    }

    // simulates iRound steps of the race and returns the distance covered
    public static int getDistance(int iRound, int second_speed, int iSpeed, int iStamina, int startslot, int strategy_A, int distancediff_A, int strategy_B, int distancediff_B) {
        // second_speed is cut to whole hundreds, so below 100 the step factor second_distance is
        // 0, nothing accumulates, and the result is 0.
        int j;

        int speed, accsum, staminabound, basedistance;
        int sign;
        int second_distance = 0;

        speed = 0;
        accsum = 0;
        second_distance = second_speed / 100;

        for (j = 0; j < iRound; j++) {
            //Base Distance
            basedistance = 1000 + iStamina * 8 + iSpeed * 2;

            //slow down for every 50000 covered beyond 500000
            sign = accsum - 500000;

            // Runs once for each started 50000 beyond 500000 (600000 gives two passes, 510000
            // one). Each pass multiplies by 0.998 once for every 5 in 110-startslot, rounded up:
            // 22 times for startslot 0, about 4% slower.
            while (sign > 0) {
                sign -= 50000;
                for (staminabound = 110 - startslot; staminabound > 0; staminabound -= 5) {
                    basedistance = basedistance * 998 / 1000;
                }
            }

            // Strategy A boosts by 10% inside its window for FASTATFIRST (below a quarter) and
            // FASTATLAST (past three quarters). It boosts by 5%, the mean of 1100 and 1000, for
            // FASTEARLY (below half) and FASTLATE (between a quarter and three quarters). Any
            // other strategy value leaves basedistance unchanged.
            int iStrategy_delta_A = 1100;

            //strategy A
            if (strategy_A == FASTATFIRST && accsum < totaldistance / 4) {
                basedistance = basedistance * iStrategy_delta_A / 1000;
            } else if (strategy_A == FASTEARLY && accsum < totaldistance / 2) {
                basedistance = basedistance * (iStrategy_delta_A + 1000) / 2000;
            } else if (strategy_A == FASTLATE && accsum > totaldistance / 4 && accsum < totaldistance * 3 / 4) {
                basedistance = basedistance * (iStrategy_delta_A + 1000) / 2000;
            } else if (strategy_A == FASTATLAST && accsum > totaldistance * 3 / 4) {
                basedistance = basedistance * iStrategy_delta_A / 1000;
            }

            // Strategy B uses the same windows, but its factor comes from distancediff_A: 50 gives
            // 5% in the full cases and 2.5% in the halved ones, and a negative difference slows
            // the horse.
            int iStrategy_delta_B = 1000 + distancediff_A * 1;

            //strategy B
            if (strategy_B == FASTATFIRST && accsum < totaldistance / 4) {
                basedistance = basedistance * iStrategy_delta_B / 1000;
            } else if (strategy_B == FASTEARLY && accsum < totaldistance / 2) {
                basedistance = basedistance * (iStrategy_delta_B + 1000) / 2000;
            } else if (strategy_B == FASTLATE && accsum > totaldistance / 4 && accsum < totaldistance * 3 / 4) {
                basedistance = basedistance * (iStrategy_delta_B + 1000) / 2000;
            } else if (strategy_B == FASTATLAST && accsum > totaldistance * 3 / 4) {
                basedistance = basedistance * iStrategy_delta_B / 1000;
            }

            // Speed moves toward a ceiling equal to basedistance raised 5% per unit of
            // distancediff_B; the gain shrinks as speed nears that ceiling and turns negative
            // above it. For example, take iSpeed 100, iStamina 50, startslot 0, FASTATFIRST for A,
            // FASTATLAST for B, both differences 0 and second_speed 100. basedistance 1600 becomes
            // 1760, speed rises from 0 to 100, the floor lifts it to 500, and accsum becomes 500.
            speed += (iSpeed - iSpeed * speed / (basedistance * (1000 + distancediff_B * 50) / 1000)) * second_distance;

            // Stamina sets a minimum speed of ten times its value in every round.
            if (speed < iStamina * 10) {
                speed = iStamina * 10;
            }

            accsum += speed * second_distance;
        }


        return accsum / 1000;
    }

    /**
     * Takes the magnitude of nextInt() and keeps its remainder modulo range; a range of 0 throws
     * ArithmeticException.
     */
    public static int random(int range) {
        int temp = -1;
        int value = 0;
        temp = randomobj.nextInt();
        if (temp < 0) {
            temp = -temp;
        }
        value = temp % (range);
        return value;
    }
}
