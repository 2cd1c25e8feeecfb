/*
 * Builds an android.sax listener tree that reads a MapLayersConfiguration XML document into two
 * maps, layer definitions and overlay definitions, and stores them on the supplied config. The
 * constructor wires every listener, and getContentHandler hands out the handler that a SAX parser
 * must be fed. State passes between nested listeners through TypedWrapper holders: each start
 * allocates the object for the element just opened, and each end gives it to the enclosing object
 * and clears the holder. So a Parameter fills the Parameters of the Layer or Overlay currently
 * open, and each finished definition lands in the map of its enclosing definitions element.
 */
package com.valdara.android.storm.app.config;

import android.sax.Element;
import android.sax.ElementListener;
import android.sax.RootElement;
import android.sax.TextElementListener;
import android.text.TextUtils;

import com.valdara.android.weather.commons.TypedWrapper;
import com.valdara.android.weather.maplibrary.dataprovider.OverlayDataProvider;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;

public class MapLayersAndOverlaysDefinitionsConfigParser
{

	/**
	 * Root of the listener tree; its content handler calls back only for elements on the paths
	 * registered below.
	 */
	private RootElement rootElement;

	/**
	 * Receives each finished map when the closing LayerDefinitions or OverlayDefinitions tag is
	 * reached.
	 */
	private MapLayersAndOverlaysDefinitionsConfig config;

	/**
	 * Only wires listeners; nothing is read until XML is pushed through getContentHandler.
	 */
	public MapLayersAndOverlaysDefinitionsConfigParser(MapLayersAndOverlaysDefinitionsConfig config)
	{
		rootElement = new RootElement(E_MAP_LAYERS_CONFIGURATION);
		this.config = config;
		initLayerDefinitions(rootElement);
		initOverlayDefinitions(rootElement);
	}

	/**
	 * The config is filled as a side effect while this handler receives parse events, not when the
	 * handler is returned.
	 */
	public ContentHandler getContentHandler()
	{
		return rootElement.getContentHandler();
	}

	private void initLayerDefinitions(Element rootElement)
	{
		Element layerDefinitionsElement = rootElement.getChild(E_LAYER_DEFINITIONS);
		// Shared by the LayerDefinitions listener and the Layer listeners below it; it holds a map
		// only between the start and end of LayerDefinitions.
		final TypedWrapper<Map<String, LayerDefinition>> layerDefinitions = new TypedWrapper<Map<String, LayerDefinition>>();
		layerDefinitionsElement.setElementListener(new ElementListener()
		{
			@Override
			public void start(Attributes attributes)
			{
				layerDefinitions.v = new HashMap<String, LayerDefinition>();
			}

			@Override
			public void end()
			{
				config.setLayerDefinitions(layerDefinitions.v);
				// Clearing the holder means a second LayerDefinitions element starts with a fresh
				// map instead of adding to the one already given to config.
				layerDefinitions.v = null;
			}
		});

		initLayerDefinition(layerDefinitionsElement, layerDefinitions);
	}

	private void initLayerDefinition(Element layerDefinitionsElement,
			final TypedWrapper<Map<String, LayerDefinition>> layerDefinitions)
	{
		Element layerDefinitionElement = layerDefinitionsElement.getChild(E_LAYER);

		final TypedWrapper<LayerDefinition> layerDefinition = new TypedWrapper<LayerDefinition>();
		layerDefinitionElement.setElementListener(new ElementListener()
		{
			@Override
			public void start(Attributes attributes)
			{
				layerDefinition.v = new LayerDefinition();
				// Reads the attribute with an empty namespace URI; if the id attribute is missing,
				// the id is null.
				layerDefinition.v.setId(attributes.getValue("", A_ID));
			}

			@Override
			public void end()
			{
				// Keyed by id, so a later Layer with the same id replaces the earlier one; a
				// missing id becomes a null key, which HashMap accepts.
				layerDefinitions.v.put(layerDefinition.v.getId(), layerDefinition.v);
				layerDefinition.v = null;
			}
		});

		Element dataProviderElement = layerDefinitionElement.getChild(E_DATA_PROVIDER);
		dataProviderElement.setElementListener(new ElementListener()
		{
			@Override
			public void start(Attributes attributes)
			{
				OverlayDataProvider dataProvider = OverlayDataProvider
						.getOverlayDataProviderFromString(attributes.getValue("", A_TYPE));
				// An unrecognised type leaves the layer's data provider unchanged rather than
				// setting UNKNOWN's provider.
				if (OverlayDataProvider.UNKNOWN != dataProvider)
				{
					// Layers take the tiles provider of the matched type, whereas overlays take
					// its geo provider.
					layerDefinition.v.setDataProvider(dataProvider.getTilesDataProvider());
				}
			}

			@Override
			public void end()
			{
			}
		});

		Element paramsElem = dataProviderElement.getChild(E_PARAMETERS);
		final TypedWrapper<ConfigParameters> dataProviderParameters = new TypedWrapper<ConfigParameters>();
		paramsElem.setElementListener(new ElementListener()
		{
			@Override
			public void start(Attributes attributes)
			{
				dataProviderParameters.v = new ConfigParameters();
			}

			@Override
			public void end()
			{
				// Runs at the end of Parameters, so the collected values attach to the Layer that
				// is still open.
				layerDefinition.v.setDataProviderParameters(dataProviderParameters.v);
				dataProviderParameters.v = null;
			}
		});
		Element paramElem = paramsElem.getChild(E_PARAMETER);

		paramElem.setTextElementListener(new TextElementListener()
		{
			// Keeps the name attribute from start until the text body arrives in end.
			private String param;

			@Override
			public void start(Attributes attributes)
			{
				param = attributes.getValue("", A_NAME);
			}

			@Override
			public void end(String body)
			{
				// An empty body is stored as null, not "", so for example <Parameter name="x"/>
				// maps x to null.
				dataProviderParameters.v.put(param, TextUtils.isEmpty(body) ? null : body);
				param = null;
			}
		});
	}

	/**
	 * Same pattern as the layer path, but under OverlayDefinitions and filling OverlayDefinition
	 * objects.
	 */
	private void initOverlayDefinitions(Element rootElement)
	{
		Element overlayDefinitionsElement = rootElement.getChild(E_OVERLAY_DEFINITIONS);
		final TypedWrapper<Map<String, OverlayDefinition>> overlayDefinitions = new TypedWrapper<Map<String, OverlayDefinition>>();
		overlayDefinitionsElement.setElementListener(new ElementListener()
		{
			@Override
			public void start(Attributes attributes)
			{
				overlayDefinitions.v = new HashMap<String, OverlayDefinition>();
			}

			@Override
			public void end()
			{
				config.setOverlayDefinitions(overlayDefinitions.v);
				overlayDefinitions.v = null;
			}
		});

		initOverlayDefinition(overlayDefinitionsElement, overlayDefinitions);
	}

	private void initOverlayDefinition(Element overlayDefinitionsElement,
			final TypedWrapper<Map<String, OverlayDefinition>> overlayDefinitions)
	{
		Element overlayDefinitionElement = overlayDefinitionsElement.getChild(E_OVERLAY);

		final TypedWrapper<OverlayDefinition> overlayDefinition = new TypedWrapper<OverlayDefinition>();
		overlayDefinitionElement.setElementListener(new ElementListener()
		{
			@Override
			public void start(Attributes attributes)
			{
				overlayDefinition.v = new OverlayDefinition();
				overlayDefinition.v.setId(attributes.getValue("", A_ID));
			}

			@Override
			public void end()
			{
				overlayDefinitions.v.put(overlayDefinition.v.getId(), overlayDefinition.v);
				overlayDefinition.v = null;
			}
		});

		Element dataProviderElement = overlayDefinitionElement.getChild(E_DATA_PROVIDER);
		dataProviderElement.setElementListener(new ElementListener()
		{
			@Override
			public void start(Attributes attributes)
			{
				OverlayDataProvider dataProvider = OverlayDataProvider
						.getOverlayDataProviderFromString(attributes.getValue("", A_TYPE));
				if (OverlayDataProvider.UNKNOWN != dataProvider)
				{
					// Overlays use the geo data provider of the matched type instead of the tiles
					// provider.
					overlayDefinition.v.setDataProvider(dataProvider.getGeoDataProvider());
				}
			}

			@Override
			public void end()
			{
			}
		});

		Element paramsElem = dataProviderElement.getChild(E_PARAMETERS);
		final TypedWrapper<ConfigParameters> dataProviderParameters = new TypedWrapper<ConfigParameters>();
		paramsElem.setElementListener(new ElementListener()
		{
			@Override
			public void start(Attributes attributes)
			{
				dataProviderParameters.v = new ConfigParameters();
			}

			@Override
			public void end()
			{
				overlayDefinition.v.setDataProviderParameters(dataProviderParameters.v);
				dataProviderParameters.v = null;
			}
		});
		Element paramElem = paramsElem.getChild(E_PARAMETER);

		paramElem.setTextElementListener(new TextElementListener()
		{
			private String param;

			@Override
			public void start(Attributes attributes)
			{
				param = attributes.getValue("", A_NAME);
			}

			@Override
			public void end(String body)
			{
				dataProviderParameters.v.put(param, TextUtils.isEmpty(body) ? null : body);
				param = null;
			}
		});
	}

	/**
	 * Names are matched as local names in the empty namespace, which is what RootElement and
	 * getChild use when given only a name.
	 */
	private final static String E_MAP_LAYERS_CONFIGURATION = "MapLayersConfiguration";
	private final static String E_LAYER_DEFINITIONS = "LayerDefinitions";
	private final static String E_LAYER = "Layer";
	private final static String E_DATA_PROVIDER = "DataProvider";
	private final static String E_PARAMETERS = "Parameters";
	private final static String E_PARAMETER = "Parameter";
	private final static String E_OVERLAY = "Overlay";
	private final static String E_OVERLAY_DEFINITIONS = "OverlayDefinitions";
	private final static String A_NAME = "name";
	private final static String A_TYPE = "type";
	private final static String A_ID = "id";
}
