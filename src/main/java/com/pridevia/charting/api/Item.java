package com.pridevia.charting.api;

import java.util.Date;

/**
 * One bar of price data. Volume is a long while prices are doubles. While isFullyClosed is false
 * the bar is still forming, so its values may change.
 */
public interface Item {
	
	/**
	 * Получить цену открытия
	 * @return
	 */
    public double getOpen();

    /**
     * Получить максимальную цену
     * @return
     */
    public double getHigh();

    /**
     * Получить минимальную цену
     * @return
     */
    public double getLow();
    
    /**
     * Получить цену закрытия
     * @return
     */
    public double getClose();

    
    /**
     * Получить цену заданного типа
     * @param source
     * @return
     */
    public double getSource(CalculationSource source);
    
    
    /**
     * Получить объём торгов
     * @return
     */
    public long getVolume();

    /**
     * Получить дату/время
     * @return
     */
    public Date getTime();
    
    /**
     * Состояние бара, завершён или находится в формировании
     * @return true, если формирование бара завершено
     */
    public boolean isFullyClosed();
}
